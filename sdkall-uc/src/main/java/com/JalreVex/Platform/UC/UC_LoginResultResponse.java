/*
 * Reports a login outcome through the base message, carrying an integer code and an sid string set
 * at construction.
 */
package com.JalreVex.Platform.UC;

import com.JalreVex.Android.UnityProtocalBase;

class UC_LoginResultResponse extends UnityProtocalBase
{
	public UC_LoginResultResponse(int code, String sid)
	{
		this.code = code;
		this.sid = sid;
	}
	
	int code = 0;
	String sid;
	
	@Override
	public void send()
	{
		// Code is added before sid, and both go in ahead of super.send().
		this.callWrapper.addParameter(code);
		this.callWrapper.addParameter(sid);
		super.send();
	}

	@Override
	public String getMethodName()
	{
		return "UC_LoginResultResponse";
	}
}
