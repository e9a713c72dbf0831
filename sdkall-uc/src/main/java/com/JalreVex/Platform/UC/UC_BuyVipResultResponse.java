/*
 * Named UC_BuyVipResultResponse, this message adds no parameters of its own.
 */
package com.JalreVex.Platform.UC;

import com.JalreVex.Android.UnityProtocalBase;

class UC_BuyVipResultResponse extends UnityProtocalBase
{
	@Override
	public String getMethodName()
	{
		return "UC_BuyVipResultResponse";
	}
}
