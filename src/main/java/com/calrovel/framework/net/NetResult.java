/*
 * Eleven plain constants with no fields or methods, ending in SUCCESS and FAIL.
 */
package com.calrovel.framework.net;

public enum NetResult {
	CMNET, CMWAP, WIFI, NULL, OTHER, CTNET, CTWAP, _3GNET, _3GWAP, SUCCESS, FAIL

}
