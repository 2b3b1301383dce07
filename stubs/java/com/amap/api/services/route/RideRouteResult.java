// Stand-in for the AMap search SDK (com.amap.api.services.route.RideRouteResult): the app only names
// the type (only drive routes are asked for).
package com.amap.api.services.route;

public class RideRouteResult {
}
