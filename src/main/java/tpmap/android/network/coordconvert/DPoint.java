package tpmap.android.network.coordconvert;

/** 
 * 실수 좌표 점
 */
public class DPoint {
  /** X 좌표 */
  public double x;
  /** Y 좌표 */
  public double y;
}
