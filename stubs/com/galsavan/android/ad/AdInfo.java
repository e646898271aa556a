package com.galsavan.android.ad;

/** Stand-in for Galsavan's ad settings, which are not in the project: it keeps them. */
public class AdInfo
{
	public String _appcode;
	public String _adtype;
	public String _gender;
	public String _age;
	public String _gps;
	public String _effect;
	public String _allowcall;
	public int _reloadInterval;

	public void initData(String appcode, String adtype, String gender, String age, String gps, String effect, String allowcall, int reloadInterval)
	{
		_appcode = appcode;
		_adtype = adtype;
		_gender = gender;
		_age = age;
		_gps = gps;
		_effect = effect;
		_allowcall = allowcall;
		_reloadInterval = reloadInterval;
	}
}
