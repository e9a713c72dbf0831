/*
 * Reports an initialization outcome through the base message, carrying the success flag fixed at
 * construction.
 */
package com.JalreVex.Platform.UC;

import com.JalreVex.Android.UnityProtocalBase;

class UC_InitializeResultResponse extends UnityProtocalBase
{
	public UC_InitializeResultResponse(boolean success)
	{
		this.success = success;
	}
	
	boolean success = false;
	
	@Override
	public void send()
	{
		// The flag must be added before super.send() is called.
		this.callWrapper.addParameter(success);
		super.send();
	}

	@Override
	public String getMethodName()
	{
		return "UC_InitializeResultResponse";
	}
}
