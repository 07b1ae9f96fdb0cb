/*
 * Keeps the current map rotation in degrees along with two 4x4 OpenGL matrices about the z axis.
 * One rotates by the angle and the other by its negation. convertRotatedPixel uses them to rotate
 * a point or rotate it back.
 */
package tpmap.android.map;

import android.opengl.Matrix;

class MapCoreAngleController {
	float mapDegrees;
	boolean isRotate = false;

	float[] mapCoreRotateMatrix;
	float[] mapCoreReverseMatrix;

	/**
	 * Both matrices start as identity, so conversions leave points unchanged until setAngle is
	 * called.
	 */
	MapCoreAngleController() {
		mapCoreRotateMatrix = null;
		mapCoreReverseMatrix = null;

		mapCoreRotateMatrix = new float[16];
		Matrix.setIdentityM(mapCoreRotateMatrix, 0);

		mapCoreReverseMatrix = new float[16];
		Matrix.setIdentityM(mapCoreReverseMatrix, 0);
	}

	float getAngle() {
		return mapDegrees;
	}

	boolean isRotate() {
		return isRotate;
	}

	void setAngle(float degrees) {

		mapDegrees = degrees;
		isRotate = true;

		// New arrays are created on each call instead of overwriting the old ones in place.
		mapCoreRotateMatrix = new float[16];
		Matrix.setIdentityM(mapCoreRotateMatrix, 0);
		Matrix.rotateM(mapCoreRotateMatrix, 0, mapDegrees, 0, 0, 1.0f);

		mapCoreReverseMatrix = new float[16];
		Matrix.setIdentityM(mapCoreReverseMatrix, 0);
		Matrix.rotateM(mapCoreReverseMatrix, 0, -mapDegrees, 0, 0, 1.0f);

		// Only exactly 0, 360 or -360 resets the state to no rotation with identity matrices;
		// other angles keep isRotate true.
		if (mapDegrees == 0 || Math.abs(mapDegrees) == 360) {
			mapDegrees = 0;
			isRotate = false;

			mapCoreRotateMatrix = new float[16];
			Matrix.setIdentityM(mapCoreRotateMatrix, 0);
			mapCoreReverseMatrix = new float[16];
			Matrix.setIdentityM(mapCoreReverseMatrix, 0);
		}

	}

	/**
	 * 현재 회전각도에 맞춰 좌표를 변환한다.
	 * isReverse = true인경우 역회전 행렬로 원래의 Point로 되돌리고, false인경우 회전 행렬을 적용한다.
	 */
	Pixel convertRotatedPixel(float x, float y, boolean isReverse) {

		// The point is built as a homogeneous vector with z=0 and w=1. At 90 degrees the forward
		// matrix maps (1,0) to about (0,1), and the reverse matrix maps it back.
		float[] source = { x, y, 0.0f, 1.0f };
		float[] rotated = new float[4];

		if (isReverse)
			Matrix.multiplyMV(rotated, 0, mapCoreReverseMatrix, 0, source, 0);
		else
			Matrix.multiplyMV(rotated, 0, mapCoreRotateMatrix, 0, source, 0);

		// Only x and y are kept; z and w are dropped.
		return new Pixel(rotated[0], rotated[1]);
	}
}
