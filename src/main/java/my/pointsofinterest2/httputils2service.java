/*
 * Uses the library's HTTP service as it is, under this app's package.
 */
package my.pointsofinterest2;

public class httputils2service extends anywheresoftware.b4a.samples.httputils2.httputils2service {
}
