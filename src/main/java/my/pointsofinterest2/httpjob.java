/*
 * Uses the library's HTTP job as it is, under this app's package.
 */
package my.pointsofinterest2;

public class httpjob extends anywheresoftware.b4a.samples.httputils2.httpjob {
}
