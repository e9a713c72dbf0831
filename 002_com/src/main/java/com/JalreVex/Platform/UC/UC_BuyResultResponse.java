package com.JalreVex.Platform.UC;

import com.JalreVex.Android.UnityProtocalBase;

class UC_BuyResultResponse extends UnityProtocalBase
{
	public UC_BuyResultResponse(int statudcode)
	{
		this.statudcode = statudcode;
	}
	
	int statudcode = 0;
	
	@Override
	public void send()
	{
		// Adds statudcode before calling super.send(); it is the only parameter this class adds.
		this.callWrapper.addParameter(statudcode);
		super.send();
	}
	
	@Override
	public String getMethodName()
	{
		return "UC_BuyResultResponse";
	}
}
