/*
 * Static helpers for keeping byte data, such as map tiles, in local files. They write a byte array
 * to a new file and read one back, and they create, list, measure and empty folders. The
 * four-argument save builds a folder from a base path plus a zoom level and creates that folder
 * before it writes. No state is shared between calls.
 */
package tpmap.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

public class FileIO{
	/**
	 * Writes only when nothing exists at fileName, so an existing file is never overwritten. It
	 * returns the number of bytes written, or 0 if the file already existed or the write failed;
	 * on failure the partial file is deleted.
	 */
	public static int fileSave(String fileName, byte[] fileData){
		int saveFileSize = 0;
		MapLog.d("sdk","+++ fileName : "+fileName);
		File saveFile = new File(fileName);
		if(!saveFile.exists() ){
			try (FileOutputStream fOutputStream=new FileOutputStream(saveFile)) {
				saveFileSize = fileData.length;
				fOutputStream.write(fileData);
				fOutputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
				saveFileSize = 0;
				saveFile.delete();
			}
		}
		return saveFileSize;
	}
	/**
	 * The base path and the zoom level are joined without a separator, so filePath must end in its
	 * own slash: "tiles/" and "7" give the folder "tiles/7" and the file "tiles/7/" plus
	 * saveFileName.
	 */
	public static void fileSave(String filePath,String currentZoomlevel,String saveFileName,byte[] bitmapData){
		checkFolder(filePath+currentZoomlevel);
		fileSave(filePath+currentZoomlevel+"/"+saveFileName,bitmapData);
	}
	
	/**
	 * Returns null when the file is missing or any exception is thrown; otherwise the buffer is
	 * sized from available() and filled by a single read.
	 */
	public static byte[] fileRead(String fileName){
		byte[] returnData;
		
		File readFile = new File(fileName);
		if(!readFile.exists())
			returnData= null;
		else{
			try (FileInputStream fInputStream=new FileInputStream(readFile)) {
				returnData= new byte[fInputStream.available()];
				fInputStream.read(returnData) ;
			} catch (Exception e) {
				returnData= null;
			}
		}
		return returnData;
	}

	public static void checkFolder(String folderPath){
		File targetFolder = new File(folderPath);
		if(!targetFolder.exists() ){
			targetFolder.mkdirs();
		}
	}
	
	public static File[] getListFiles(String folderPath){
		return getListFiles(folderPath, false);
	}
	
	/**
	 * A missing folder is created before it is listed; with isSort set, the entries are ordered by
	 * File's natural pathname comparison.
	 */
	public static File[] getListFiles(String folderPath,boolean isSort){
		File targetFolder = new File(folderPath);
		File[] LocalFileArray = null;
		if(!targetFolder.exists() ){
			targetFolder.mkdirs();
		}
			LocalFileArray = targetFolder.listFiles();
			if(isSort)
				Arrays.sort(LocalFileArray);
		return LocalFileArray;
	}
	
	public static File[] getListFiles(String folderPath,FilenameFilter filter){

		File targetFolder = new File(folderPath);
		File[] LocalFileArray = null;
		if(!targetFolder.exists() ){
			targetFolder.mkdirs();
		}
		LocalFileArray = targetFolder.listFiles(filter);
		return LocalFileArray;
	}
	
	public static void fileDelete(String filePath){	//specific file

		File deleteFile = new File(filePath);	

		deleteFile.delete();

	}
	
	/**
	 * Adds up file lengths and recurses into every entry that is not a plain file; a missing
	 * folder counts as 0.
	 */
	public static long checkFolderSize(String folderPath){
		long returnSize = 0;
		File targetFolder = new File(folderPath);
		if(targetFolder.exists() && targetFolder.listFiles() != null){
			File[] childFile = targetFolder.listFiles();
			for(int i =0; i<childFile.length;  i++){
				if(childFile[i].isFile()){	//파일일경우 사이즈 추가
					returnSize += childFile[i].length();
				}else{	// 디렉토리일 경우 재귀
					returnSize += checkFolderSize(childFile[i].getPath());
				}
			}
		}
		return returnSize;
	}

	/**
	 * Child folders are always removed along with their contents. The top folder is deleted only
	 * when isTargetDelete is true, so passing false empties the folder but keeps it.
	 */
	public static void folderDelete(String folderPath, boolean isTargetDelete){	//target folder

		File targetFolder = new File(folderPath);	

		if(targetFolder.exists()){

				File[] childFile = targetFolder.listFiles();	

				for(int i =0; childFile != null && i<childFile.length;  i++){	

					if(childFile[i].isFile()){	//file

						childFile[i].delete();	

					}else{	//directory

						folderDelete(childFile[i].getPath(), true);	

					}

				}
				if(isTargetDelete)
					targetFolder.delete();	

		}

	}
	
	public static boolean getExistFile(String filePath){
		File readFile = new File(filePath);
		return readFile.exists();
	}
}
