/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package zensavan.watercane;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="zensavan.watercane.permission.C2D_MESSAGE";
  }
}
