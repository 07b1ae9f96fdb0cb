package tpmap.android.utils;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {
	// 약호변환
	private static final byte ENCODE[] =
		  { 65, 66, 67, 68, 69, 70, 71, 72,
			73, 74, 75, 76, 77, 78, 79, 80,
			81, 82, 83, 84, 85, 86, 87, 88,
			89, 90, 97, 98, 99, 100, 101, 102,
			103, 104, 105, 106, 107, 108, 109, 110,
			111, 112, 113, 114, 115, 116, 117, 118,
			119, 120, 121, 122, 48, 49, 50, 51,
			52, 53, 54, 55, 56, 57, 43, 47 };
	
	public static String toEncode(byte[] input) {
		//입력된 원본데이터의 byte수
		int length = input.length;
		//현재 array의 index
		int index = 0;
		//변환된 바이트가 저장될 Array의 index(long이 아님)
		int outputIndex = 0;
		//변환된 바이트가 저장될 Array(입력된 원본 데이터의 n/3 * 4 byte)
		int outputLength=(length/3)*4;
		//원본입력 데이터가 3byte로 나눠떨어지지 않을때 남는 바이트수
		int taillength=length%3;
		//만약 나눠떨어지지 않는다면 Base64변환결과가 나눠떨어진다는 보장이 없기때문에 
		//결과를 저장할 array의 바이트수를 변경해준다.
		if(taillength>0){
			// A partial group still takes a whole 4-byte group, so 5 input bytes give 4 + 4 = 8
			// output bytes. Empty input yields an empty string.
			outputLength+=4;
		}
		//결과가 저장될 byte[]
		byte[] output= new byte[outputLength];
		//임시값 저장
		int tempValue=0;
		//3byte를 한묶음으로 4byte로 변환해야 하므로 남은 바이트수가 3보다 작아질때까지 반복
		while(index+3<=length){
			//1.첫번째 byte를 16비트, 2번째 byte를 8비트 좌시프트 한후 
			//3번째 byte와 함께 or연산으로 붙인다.
			tempValue=((input[index]&0xff)<<16)|((input[index+1]&0xff)<<8)|(input[index+2]&0xff);
			//변환결과를 저장하기 위해 array의 1,2,3,4번쨰 값을 한번에 작업
			//2.tempValue를 (6x3=18) 18비트 우시프트를 한 후 63과 and연산
			//뒤에 & 0x3f가 붙은 이유는 Base64 약호변환이 6비트를 기준으로 만들어졌기 때문에
			//뒤에 6비트를 제외한 나머지 공간이 비어있으므로 같음 byte와 and연산하여 그 결과를 ENCODEarray에 넣어서 변환결과를 필요한 값을 추출한다.
			//이 과정을 4번 반복 4byte를 얻을때까지 
			output[outputIndex]=ENCODE[(tempValue>>18)&0x3f];
			output[outputIndex+1]=ENCODE[(tempValue>>12)&0x3f];
			output[outputIndex+2]=ENCODE[(tempValue>>6)&0x3f];
			output[outputIndex+3]=ENCODE[(tempValue)&0x3f];
			
			index+=3;
			outputIndex+=4;
		}
		if(taillength==1){
			// One leftover byte gives 8 bits. Shifting it left 4 makes 12 bits, which is exactly
			// two 6-bit indices, and the last two slots get the fixed byte 61.
			tempValue=(input[index++]&0xff)<<4;
			output[outputIndex++]=ENCODE[(tempValue>>6)&0x3f];
			output[outputIndex++]=ENCODE[tempValue&0x3f];
			output[outputIndex++]=61;	
			output[outputIndex++]=61;
		}else if(taillength==2){
			// Two leftover bytes give 16 bits. Shifting by 10 and 2 makes 18 bits, which is three
			// indices, and one fixed byte 61 closes the group.
			tempValue=(input[index++]&0xff)<<10;
			tempValue|=(input[index++]&0xff)<<2;
			
			output[outputIndex++]=ENCODE[(tempValue>>12)&0x3f];
			output[outputIndex++]=ENCODE[(tempValue>>6)&0x3f];
			output[outputIndex++]=ENCODE[tempValue&0x3f];
			output[outputIndex++]=61;	
		}
		String returnStrung=null;
		try{
			// Every Java platform must support US-ASCII, so the catch below does not run in
			// practice.
			returnStrung=new String(output,"US-ASCII");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return returnStrung;
	}

}
