/*
 * Builds one fixed byte array in memory and hands it out through a static accessor.
 * loadUnsupportedData fills a 7030-byte work buffer with 255, overwrites chosen indices with fixed
 * values, then copies the buffer's last 5952 bytes into the static field. getUnsupportedData only
 * returns that field, so the calls have an order: until loadUnsupportedData has run at least once,
 * the accessor returns null. The single static array is the only shared state, and every caller of
 * the accessor receives the same reference to it.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

/**
 * Package-private holder with only static members, so it is reached without an instance and only
 * from inside com.ibm.mm.viewer.mstech.
 */
class usBmp
{

	/**
	 * Returns the field as it stands: null before loadUnsupportedData has run, and otherwise the
	 * very array that method built, not a copy. Every caller gets the same reference, so a write
	 * into the returned bytes is seen by all later callers until loadUnsupportedData replaces the
	 * field.
	 */
	public static byte[] getUnsupportedData(){
		return unsupportedData;
	}

  /**
   * Starts as null and is set only by loadUnsupportedData. Each call of that method assigns a
   * newly allocated array, so references handed out earlier keep pointing at the previous array,
   * which holds the same bytes.
   */
  static byte[] unsupportedData = null;

	/**
	* Builds the pixel data of the built-in "unsupported" bitmap.
	* The first 1078 bytes of the work buffer are the BMP header and palette;
	* only the bytes after them are kept.
	*/
	public static void loadUnsupportedData() {
		// Work buffer sized to hold both the 1078 leading bytes and the 5952 bytes that are kept:
		// 1078 + 5952 = 7030. It is local and is dropped once the copy at the end has run.
		byte[] data  = new byte[7030];
		// Every index that no assignment below touches keeps this value. Java bytes are signed, so
		// the stored value reads back as -1, and a caller comparing against 255 has to mask with
		// 0xFF first.
		Arrays.fill(data,(byte)255);
		
		// Its length sets how many bytes the final arraycopy moves. It must stay at most 7030 -
		// 1078 = 5952. A larger value would make the copy read past the end of data and throw
		// IndexOutOfBoundsException. A smaller one would drop bytes from the tail.
		unsupportedData = new byte[5952];
		
		data[822]=(byte)192;data[823]=(byte)0;data[824]=(byte)0;data[825]=(byte)0;data[826]=(byte)192;data[827]=(byte)0;data[828]=(byte)32;data[829]=(byte)0;data[830]=(byte)192;
		data[831]=(byte)0;data[832]=(byte)64;data[833]=(byte)0;data[834]=(byte)192;data[835]=(byte)0;data[836]=(byte)96;data[837]=(byte)0;data[838]=(byte)192;data[839]=(byte)0;data[840]=(byte)128;
		data[841]=(byte)0;data[842]=(byte)192;data[843]=(byte)0;data[844]=(byte)160;data[845]=(byte)0;data[846]=(byte)192;data[847]=(byte)0;data[848]=(byte)192;data[849]=(byte)0;data[850]=(byte)192;
		data[851]=(byte)0;data[852]=(byte)224;data[853]=(byte)0;data[854]=(byte)192;data[855]=(byte)32;data[856]=(byte)0;data[857]=(byte)0;data[858]=(byte)192;data[859]=(byte)32;data[860]=(byte)32;
		data[861]=(byte)0;data[862]=(byte)192;data[863]=(byte)32;data[864]=(byte)64;data[865]=(byte)0;data[866]=(byte)192;data[867]=(byte)32;data[868]=(byte)96;data[869]=(byte)0;data[870]=(byte)192;
		data[871]=(byte)32;data[872]=(byte)128;data[873]=(byte)0;data[874]=(byte)192;data[875]=(byte)32;data[876]=(byte)160;data[877]=(byte)0;data[878]=(byte)192;data[879]=(byte)32;data[880]=(byte)192;
		data[881]=(byte)0;data[882]=(byte)192;data[883]=(byte)32;data[884]=(byte)224;data[885]=(byte)0;data[886]=(byte)192;data[887]=(byte)64;data[888]=(byte)0;data[889]=(byte)0;data[890]=(byte)192;
		data[891]=(byte)64;data[892]=(byte)32;data[893]=(byte)0;data[894]=(byte)192;data[895]=(byte)64;data[896]=(byte)64;data[897]=(byte)0;data[898]=(byte)192;data[899]=(byte)64;data[900]=(byte)96;
		data[901]=(byte)0;data[902]=(byte)192;data[903]=(byte)64;data[904]=(byte)128;data[905]=(byte)0;data[906]=(byte)192;data[907]=(byte)64;data[908]=(byte)160;data[909]=(byte)0;data[910]=(byte)192;
		data[911]=(byte)64;data[912]=(byte)192;data[913]=(byte)0;data[914]=(byte)192;data[915]=(byte)64;data[916]=(byte)224;data[917]=(byte)0;data[918]=(byte)192;data[919]=(byte)96;data[920]=(byte)0;
		data[921]=(byte)0;data[922]=(byte)192;data[923]=(byte)96;data[924]=(byte)32;data[925]=(byte)0;data[926]=(byte)192;data[927]=(byte)96;data[928]=(byte)64;data[929]=(byte)0;data[930]=(byte)192;
		data[931]=(byte)96;data[932]=(byte)96;data[933]=(byte)0;data[934]=(byte)192;data[935]=(byte)96;data[936]=(byte)128;data[937]=(byte)0;data[938]=(byte)192;data[939]=(byte)96;data[940]=(byte)160;
		data[941]=(byte)0;data[942]=(byte)192;data[943]=(byte)96;data[944]=(byte)192;data[945]=(byte)0;data[946]=(byte)192;data[947]=(byte)96;data[948]=(byte)224;data[949]=(byte)0;data[950]=(byte)192;
		data[951]=(byte)128;data[952]=(byte)0;data[953]=(byte)0;data[954]=(byte)192;data[955]=(byte)128;data[956]=(byte)32;data[957]=(byte)0;data[958]=(byte)192;data[959]=(byte)128;data[960]=(byte)64;
		data[961]=(byte)0;data[962]=(byte)192;data[963]=(byte)128;data[964]=(byte)96;data[965]=(byte)0;data[966]=(byte)192;data[967]=(byte)128;data[968]=(byte)128;data[969]=(byte)0;data[970]=(byte)192;
		data[971]=(byte)128;data[972]=(byte)160;data[973]=(byte)0;data[974]=(byte)192;data[975]=(byte)128;data[976]=(byte)192;data[977]=(byte)0;data[978]=(byte)192;data[979]=(byte)128;data[980]=(byte)224;
		data[981]=(byte)0;data[982]=(byte)192;data[983]=(byte)160;data[984]=(byte)0;data[985]=(byte)0;data[986]=(byte)192;data[987]=(byte)160;data[988]=(byte)32;data[989]=(byte)0;data[990]=(byte)192;
		data[991]=(byte)160;data[992]=(byte)64;data[993]=(byte)0;data[994]=(byte)192;data[995]=(byte)160;data[996]=(byte)96;data[997]=(byte)0;data[998]=(byte)192;data[999]=(byte)160;data[1000]=(byte)128;
		data[1001]=(byte)0;data[1002]=(byte)192;data[1003]=(byte)160;data[1004]=(byte)160;data[1005]=(byte)0;data[1006]=(byte)192;data[1007]=(byte)160;data[1008]=(byte)192;data[1009]=(byte)0;data[1010]=(byte)192;
		data[1011]=(byte)160;data[1012]=(byte)224;data[1013]=(byte)0;data[1014]=(byte)192;data[1015]=(byte)192;data[1016]=(byte)0;data[1017]=(byte)0;data[1018]=(byte)192;data[1019]=(byte)192;data[1020]=(byte)32;
		data[1021]=(byte)0;data[1022]=(byte)192;data[1023]=(byte)192;data[1024]=(byte)64;data[1025]=(byte)0;data[1026]=(byte)192;data[1027]=(byte)192;data[1028]=(byte)96;data[1029]=(byte)0;data[1030]=(byte)192;
		data[1031]=(byte)192;data[1032]=(byte)128;data[1033]=(byte)0;data[1034]=(byte)192;data[1035]=(byte)192;data[1036]=(byte)160;data[1037]=(byte)0;data[1038]=(byte)240;data[1039]=(byte)251;
		data[1041]=(byte)0;data[1042]=(byte)164;data[1043]=(byte)160;data[1044]=(byte)160;data[1045]=(byte)0;data[1046]=(byte)128;data[1047]=(byte)128;data[1048]=(byte)128;data[1049]=(byte)0;data[1050]=(byte)0;
		data[1051]=(byte)0;data[1053]=(byte)0;data[1054]=(byte)0;data[1056]=(byte)0;data[1057]=(byte)0;data[1058]=(byte)0;
		data[1061]=(byte)0;data[1063]=(byte)0;data[1064]=(byte)0;data[1065]=(byte)0;data[1067]=(byte)0;data[1069]=(byte)0;
		data[1072]=(byte)0;data[1073]=(byte)0;data[1077]=(byte)0;

		// From here on, every assignment writes zero at an index of 1078 or above. After the copy,
		// a write at index i ends up at unsupportedData[i - 1078]. For example, data[2899] becomes
		// unsupportedData[1821] and data[2923] becomes unsupportedData[1845]. No earlier index
		// reaches the result, so unsupportedData[0] through unsupportedData[1820] all stay 255.
		data[2899]=(byte)0;data[2900]=(byte)0;data[2923]=(byte)0;data[2924]=(byte)0;

		// Same mapping: data[3006] and data[3007] become unsupportedData[1928] and [1929], and
		// data[3013] becomes unsupportedData[1935].
		data[3006]=(byte)0;data[3007]=(byte)0;data[3013]=(byte)0;data[3014]=(byte)0;

		// data[3091] lands at unsupportedData[2013]. Indices written more than once are harmless,
		// because each write stores the same zero.
		data[3091]=(byte)0;data[3092]=(byte)0;
		data[3102]=(byte)0;data[3103]=(byte)0;data[3104]=(byte)0;data[3105]=(byte)0;data[3106]=(byte)0;data[3107]=(byte)0;data[3108]=(byte)0;
		data[3111]=(byte)0;data[3112]=(byte)0;data[3115]=(byte)0;data[3116]=(byte)0;
		data[3134]=(byte)0;data[3135]=(byte)0;data[3136]=(byte)0;data[3137]=(byte)0;data[3138]=(byte)0;data[3139]=(byte)0;data[3140]=(byte)0;

		data[3198]=(byte)0;data[3199]=(byte)0;data[3205]=(byte)0;data[3206]=(byte)0;

		// data[3264] maps to unsupportedData[2186]. The indices 3264 - 3006 = 258 apart show how
		// far this group sits from the one that starts at 3006.
		data[3264]=(byte)0;data[3265]=(byte)0;data[3283]=(byte)0;data[3284]=(byte)0;
		data[3294]=(byte)0;data[3295]=(byte)0;data[3296]=(byte)0;data[3297]=(byte)0;data[3298]=(byte)0;data[3299]=(byte)0;data[3300]=(byte)0;
		data[3303]=(byte)0;data[3304]=(byte)0;data[3307]=(byte)0;data[3308]=(byte)0;
		data[3326]=(byte)0;data[3327]=(byte)0;data[3328]=(byte)0;data[3329]=(byte)0;data[3330]=(byte)0;data[3331]=(byte)0;data[3332]=(byte)0;

		data[3371]=(byte)0;data[3372]=(byte)0;data[3390]=(byte)0;data[3391]=(byte)0;data[3397]=(byte)0;data[3398]=(byte)0;

		data[3456]=(byte)0;data[3457]=(byte)0;data[3475]=(byte)0;data[3476]=(byte)0;
		data[3486]=(byte)0;data[3487]=(byte)0;data[3499]=(byte)0;data[3500]=(byte)0;data[3518]=(byte)0;data[3519]=(byte)0;

		// The dense groups that begin here fill more of the kept region. data[3563] maps to
		// unsupportedData[2485], and the last write in this block, data[3668], maps to
		// unsupportedData[2590].
		data[3563]=(byte)0;data[3564]=(byte)0;data[3582]=(byte)0;data[3583]=(byte)0;data[3589]=(byte)0;data[3590]=(byte)0;
		data[3593]=(byte)0;data[3594]=(byte)0;data[3596]=(byte)0;data[3597]=(byte)0;
		data[3601]=(byte)0;data[3602]=(byte)0;data[3603]=(byte)0;data[3604]=(byte)0;data[3605]=(byte)0;
		data[3608]=(byte)0;data[3609]=(byte)0;data[3612]=(byte)0;data[3613]=(byte)0;
		data[3615]=(byte)0;data[3616]=(byte)0;data[3617]=(byte)0;data[3618]=(byte)0;data[3619]=(byte)0;data[3620]=(byte)0;
		data[3623]=(byte)0;data[3624]=(byte)0;data[3625]=(byte)0;data[3626]=(byte)0;data[3627]=(byte)0;data[3628]=(byte)0;
		data[3633]=(byte)0;data[3634]=(byte)0;data[3635]=(byte)0;data[3636]=(byte)0;data[3639]=(byte)0;data[3640]=(byte)0;
		data[3642]=(byte)0;data[3643]=(byte)0;data[3644]=(byte)0;
		data[3646]=(byte)0;data[3647]=(byte)0;data[3648]=(byte)0;data[3649]=(byte)0;data[3650]=(byte)0;data[3651]=(byte)0;
		data[3655]=(byte)0;data[3656]=(byte)0;data[3657]=(byte)0;data[3658]=(byte)0;
		data[3663]=(byte)0;data[3664]=(byte)0;data[3665]=(byte)0;data[3666]=(byte)0;data[3667]=(byte)0;data[3668]=(byte)0;

		data[3678]=(byte)0;data[3679]=(byte)0;data[3687]=(byte)0;data[3688]=(byte)0;data[3691]=(byte)0;data[3692]=(byte)0;
		data[3696]=(byte)0;data[3697]=(byte)0;data[3698]=(byte)0;data[3699]=(byte)0;
		data[3710]=(byte)0;data[3711]=(byte)0;
		data[3720]=(byte)0;data[3721]=(byte)0;data[3722]=(byte)0;data[3723]=(byte)0;data[3726]=(byte)0;data[3727]=(byte)0;
		data[3729]=(byte)0;data[3730]=(byte)0;data[3731]=(byte)0;data[3734]=(byte)0;data[3735]=(byte)0;
		data[3737]=(byte)0;data[3738]=(byte)0;data[3739]=(byte)0;data[3740]=(byte)0;data[3741]=(byte)0;data[3742]=(byte)0;
		data[3747]=(byte)0;data[3748]=(byte)0;data[3749]=(byte)0;data[3750]=(byte)0;
		data[3753]=(byte)0;data[3754]=(byte)0;data[3755]=(byte)0;data[3756]=(byte)0;data[3757]=(byte)0;data[3758]=(byte)0;

		data[3774]=(byte)0;data[3775]=(byte)0;data[3781]=(byte)0;data[3782]=(byte)0;
		data[3785]=(byte)0;data[3786]=(byte)0;data[3787]=(byte)0;data[3788]=(byte)0;data[3789]=(byte)0;data[3790]=(byte)0;
		data[3792]=(byte)0;data[3793]=(byte)0;data[3794]=(byte)0;data[3795]=(byte)0;data[3796]=(byte)0;data[3797]=(byte)0;
		data[3800]=(byte)0;data[3801]=(byte)0;data[3804]=(byte)0;data[3805]=(byte)0;
		data[3807]=(byte)0;data[3808]=(byte)0;data[3809]=(byte)0;data[3810]=(byte)0;data[3811]=(byte)0;data[3812]=(byte)0;
		data[3815]=(byte)0;data[3816]=(byte)0;data[3817]=(byte)0;data[3818]=(byte)0;data[3819]=(byte)0;data[3820]=(byte)0;
		data[3824]=(byte)0;data[3825]=(byte)0;data[3826]=(byte)0;data[3827]=(byte)0;data[3828]=(byte)0;
		data[3831]=(byte)0;data[3832]=(byte)0;data[3833]=(byte)0;data[3834]=(byte)0;data[3835]=(byte)0;data[3836]=(byte)0;
		data[3838]=(byte)0;data[3839]=(byte)0;data[3840]=(byte)0;data[3841]=(byte)0;data[3842]=(byte)0;data[3843]=(byte)0;
		data[3846]=(byte)0;data[3847]=(byte)0;data[3848]=(byte)0;data[3849]=(byte)0;data[3850]=(byte)0;data[3851]=(byte)0;
		data[3854]=(byte)0;data[3855]=(byte)0;data[3856]=(byte)0;data[3857]=(byte)0;data[3858]=(byte)0;data[3859]=(byte)0;data[3860]=(byte)0;

		// data[3870] maps to unsupportedData[2792]. Runs of consecutive indices such as 3926
		// through 3935 become ten adjacent zero bytes in the result.
		data[3870]=(byte)0;data[3871]=(byte)0;data[3872]=(byte)0;data[3873]=(byte)0;data[3874]=(byte)0;data[3875]=(byte)0;data[3876]=(byte)0;
		data[3879]=(byte)0;data[3880]=(byte)0;data[3883]=(byte)0;data[3884]=(byte)0;
		data[3887]=(byte)0;data[3888]=(byte)0;data[3889]=(byte)0;data[3890]=(byte)0;data[3891]=(byte)0;data[3892]=(byte)0;
		data[3902]=(byte)0;data[3903]=(byte)0;data[3904]=(byte)0;data[3905]=(byte)0;data[3906]=(byte)0;data[3907]=(byte)0;data[3908]=(byte)0;
		data[3911]=(byte)0;data[3912]=(byte)0;data[3913]=(byte)0;data[3914]=(byte)0;data[3915]=(byte)0;
		data[3918]=(byte)0;data[3919]=(byte)0;data[3920]=(byte)0;data[3921]=(byte)0;data[3922]=(byte)0;data[3923]=(byte)0;
		data[3926]=(byte)0;data[3927]=(byte)0;data[3928]=(byte)0;data[3929]=(byte)0;data[3930]=(byte)0;data[3931]=(byte)0;data[3932]=(byte)0;data[3933]=(byte)0;data[3934]=(byte)0;data[3935]=(byte)0;
		data[3938]=(byte)0;data[3939]=(byte)0;data[3940]=(byte)0;data[3941]=(byte)0;data[3942]=(byte)0;data[3943]=(byte)0;
		data[3945]=(byte)0;data[3946]=(byte)0;data[3947]=(byte)0;data[3948]=(byte)0;data[3949]=(byte)0;data[3950]=(byte)0;

		data[3966]=(byte)0;data[3967]=(byte)0;data[3973]=(byte)0;data[3974]=(byte)0;
		data[3977]=(byte)0;data[3978]=(byte)0;data[3979]=(byte)0;data[3981]=(byte)0;data[3982]=(byte)0;
		data[3984]=(byte)0;data[3985]=(byte)0;data[3992]=(byte)0;data[3993]=(byte)0;
		data[3996]=(byte)0;data[3997]=(byte)0;data[3999]=(byte)0;data[4000]=(byte)0;
		data[4004]=(byte)0;data[4005]=(byte)0;data[4007]=(byte)0;data[4008]=(byte)0;
		data[4012]=(byte)0;data[4013]=(byte)0;data[4015]=(byte)0;data[4016]=(byte)0;data[4017]=(byte)0;
		data[4020]=(byte)0;data[4021]=(byte)0;data[4023]=(byte)0;data[4024]=(byte)0;data[4025]=(byte)0;
		data[4027]=(byte)0;data[4028]=(byte)0;data[4032]=(byte)0;data[4033]=(byte)0;
		data[4037]=(byte)0;data[4038]=(byte)0;data[4039]=(byte)0;data[4042]=(byte)0;data[4043]=(byte)0;
		data[4045]=(byte)0;data[4046]=(byte)0;data[4047]=(byte)0;data[4051]=(byte)0;data[4052]=(byte)0;

		// data[4062] maps to unsupportedData[2984] and data[4140] to unsupportedData[3062].
		data[4062]=(byte)0;data[4063]=(byte)0;data[4064]=(byte)0;data[4065]=(byte)0;data[4066]=(byte)0;data[4067]=(byte)0;data[4068]=(byte)0;
		data[4071]=(byte)0;data[4072]=(byte)0;data[4075]=(byte)0;data[4076]=(byte)0;
		data[4078]=(byte)0;data[4079]=(byte)0;data[4080]=(byte)0;data[4083]=(byte)0;data[4084]=(byte)0;
		data[4094]=(byte)0;data[4095]=(byte)0;data[4096]=(byte)0;data[4097]=(byte)0;data[4098]=(byte)0;data[4099]=(byte)0;data[4100]=(byte)0;
		data[4102]=(byte)0;data[4103]=(byte)0;data[4104]=(byte)0;data[4107]=(byte)0;data[4108]=(byte)0;
		data[4110]=(byte)0;data[4111]=(byte)0;data[4112]=(byte)0;data[4114]=(byte)0;data[4115]=(byte)0;
		data[4118]=(byte)0;data[4119]=(byte)0;data[4120]=(byte)0;data[4122]=(byte)0;data[4123]=(byte)0;
		data[4126]=(byte)0;data[4127]=(byte)0;data[4129]=(byte)0;data[4130]=(byte)0;data[4131]=(byte)0;
		data[4134]=(byte)0;data[4135]=(byte)0;data[4139]=(byte)0;data[4140]=(byte)0;

		data[4158]=(byte)0;data[4159]=(byte)0;data[4165]=(byte)0;data[4166]=(byte)0;
		data[4169]=(byte)0;data[4170]=(byte)0;data[4173]=(byte)0;data[4174]=(byte)0;
		data[4177]=(byte)0;data[4178]=(byte)0;data[4179]=(byte)0;data[4184]=(byte)0;data[4185]=(byte)0;
		data[4188]=(byte)0;data[4189]=(byte)0;data[4191]=(byte)0;data[4192]=(byte)0;
		data[4196]=(byte)0;data[4197]=(byte)0;data[4199]=(byte)0;data[4200]=(byte)0;
		data[4204]=(byte)0;data[4205]=(byte)0;data[4207]=(byte)0;data[4208]=(byte)0;
		data[4212]=(byte)0;data[4213]=(byte)0;data[4215]=(byte)0;data[4216]=(byte)0;
		data[4219]=(byte)0;data[4220]=(byte)0;data[4224]=(byte)0;data[4225]=(byte)0;
		data[4229]=(byte)0;data[4230]=(byte)0;data[4232]=(byte)0;data[4233]=(byte)0;data[4234]=(byte)0;data[4235]=(byte)0;
		data[4237]=(byte)0;data[4238]=(byte)0;data[4243]=(byte)0;data[4244]=(byte)0;

		data[4254]=(byte)0;data[4255]=(byte)0;data[4263]=(byte)0;data[4264]=(byte)0;
		data[4267]=(byte)0;data[4268]=(byte)0;data[4270]=(byte)0;data[4271]=(byte)0;
		data[4273]=(byte)0;data[4274]=(byte)0;data[4275]=(byte)0;data[4276]=(byte)0;
		data[4286]=(byte)0;data[4287]=(byte)0;data[4294]=(byte)0;data[4295]=(byte)0;
		data[4299]=(byte)0;data[4300]=(byte)0;data[4302]=(byte)0;data[4303]=(byte)0;
		data[4306]=(byte)0;data[4307]=(byte)0;data[4310]=(byte)0;data[4311]=(byte)0;
		data[4314]=(byte)0;data[4315]=(byte)0;data[4318]=(byte)0;data[4319]=(byte)0;
		data[4321]=(byte)0;data[4322]=(byte)0;data[4326]=(byte)0;data[4327]=(byte)0;
		data[4331]=(byte)0;data[4332]=(byte)0;

		// data[4350] maps to unsupportedData[3272]. Single indices such as data[4357] produce an
		// isolated zero between two 255 bytes in the result.
		data[4350]=(byte)0;data[4351]=(byte)0;data[4357]=(byte)0;
		data[4361]=(byte)0;data[4362]=(byte)0;data[4365]=(byte)0;data[4366]=(byte)0;
		data[4370]=(byte)0;data[4371]=(byte)0;data[4372]=(byte)0;data[4376]=(byte)0;data[4377]=(byte)0;
		data[4380]=(byte)0;data[4381]=(byte)0;data[4383]=(byte)0;data[4384]=(byte)0;
		data[4388]=(byte)0;data[4389]=(byte)0;data[4391]=(byte)0;data[4392]=(byte)0;
		data[4396]=(byte)0;data[4397]=(byte)0;data[4399]=(byte)0;data[4400]=(byte)0;
		data[4404]=(byte)0;data[4405]=(byte)0;data[4407]=(byte)0;data[4408]=(byte)0;
		data[4416]=(byte)0;data[4417]=(byte)0;
		data[4421]=(byte)0;data[4422]=(byte)0;data[4423]=(byte)0;data[4424]=(byte)0;data[4425]=(byte)0;
		data[4429]=(byte)0;data[4430]=(byte)0;data[4435]=(byte)0;data[4436]=(byte)0;

		data[4446]=(byte)0;data[4447]=(byte)0;data[4455]=(byte)0;data[4456]=(byte)0;
		data[4459]=(byte)0;data[4460]=(byte)0;
		data[4462]=(byte)0;data[4463]=(byte)0;data[4464]=(byte)0;data[4465]=(byte)0;data[4466]=(byte)0;
		data[4478]=(byte)0;data[4479]=(byte)0;data[4486]=(byte)0;data[4487]=(byte)0;
		data[4491]=(byte)0;data[4492]=(byte)0;data[4494]=(byte)0;data[4495]=(byte)0;
		data[4502]=(byte)0;data[4503]=(byte)0;data[4506]=(byte)0;data[4507]=(byte)0;
		data[4510]=(byte)0;data[4511]=(byte)0;data[4513]=(byte)0;data[4514]=(byte)0;
		data[4518]=(byte)0;data[4519]=(byte)0;data[4523]=(byte)0;data[4524]=(byte)0;

		// data[4543] maps to unsupportedData[3465] and data[4628] to unsupportedData[3550].
		data[4543]=(byte)0;data[4544]=(byte)0;data[4548]=(byte)0;data[4549]=(byte)0;
		data[4553]=(byte)0;data[4554]=(byte)0;data[4557]=(byte)0;data[4558]=(byte)0;
		data[4564]=(byte)0;data[4565]=(byte)0;data[4568]=(byte)0;data[4569]=(byte)0;
		data[4572]=(byte)0;data[4573]=(byte)0;data[4575]=(byte)0;data[4576]=(byte)0;
		data[4580]=(byte)0;data[4581]=(byte)0;data[4583]=(byte)0;data[4584]=(byte)0;
		data[4588]=(byte)0;data[4589]=(byte)0;data[4591]=(byte)0;data[4592]=(byte)0;
		data[4596]=(byte)0;data[4597]=(byte)0;data[4599]=(byte)0;data[4600]=(byte)0;
		data[4608]=(byte)0;data[4609]=(byte)0;
		data[4613]=(byte)0;data[4614]=(byte)0;data[4615]=(byte)0;
		data[4621]=(byte)0;data[4622]=(byte)0;data[4623]=(byte)0;
		data[4627]=(byte)0;data[4628]=(byte)0;

		data[4638]=(byte)0;data[4639]=(byte)0;data[4647]=(byte)0;data[4648]=(byte)0;
		data[4651]=(byte)0;data[4652]=(byte)0;data[4654]=(byte)0;data[4655]=(byte)0;data[4656]=(byte)0;
		data[4670]=(byte)0;data[4671]=(byte)0;data[4678]=(byte)0;data[4679]=(byte)0;
		data[4683]=(byte)0;data[4684]=(byte)0;data[4686]=(byte)0;data[4687]=(byte)0;
		data[4694]=(byte)0;data[4695]=(byte)0;data[4698]=(byte)0;data[4699]=(byte)0;
		data[4702]=(byte)0;data[4703]=(byte)0;data[4705]=(byte)0;data[4706]=(byte)0;
		data[4710]=(byte)0;data[4711]=(byte)0;data[4715]=(byte)0;data[4716]=(byte)0;

		// data[4735] maps to unsupportedData[3657]. The block ends at data[4820], which is
		// unsupportedData[3742].
		data[4735]=(byte)0;data[4736]=(byte)0;data[4737]=(byte)0;data[4738]=(byte)0;data[4739]=(byte)0;data[4740]=(byte)0;
		data[4745]=(byte)0;data[4746]=(byte)0;data[4749]=(byte)0;data[4750]=(byte)0;
		data[4752]=(byte)0;data[4753]=(byte)0;data[4754]=(byte)0;data[4755]=(byte)0;data[4756]=(byte)0;data[4757]=(byte)0;
		data[4760]=(byte)0;data[4761]=(byte)0;data[4762]=(byte)0;data[4763]=(byte)0;data[4764]=(byte)0;data[4765]=(byte)0;
		data[4767]=(byte)0;data[4768]=(byte)0;data[4769]=(byte)0;data[4770]=(byte)0;data[4771]=(byte)0;data[4772]=(byte)0;
		data[4775]=(byte)0;data[4776]=(byte)0;data[4777]=(byte)0;data[4778]=(byte)0;data[4779]=(byte)0;data[4780]=(byte)0;
		data[4784]=(byte)0;data[4785]=(byte)0;data[4786]=(byte)0;data[4787]=(byte)0;data[4788]=(byte)0;
		data[4791]=(byte)0;data[4792]=(byte)0;data[4800]=(byte)0;data[4801]=(byte)0;
		data[4806]=(byte)0;data[4807]=(byte)0;data[4808]=(byte)0;data[4809]=(byte)0;data[4810]=(byte)0;data[4811]=(byte)0;
		data[4814]=(byte)0;data[4815]=(byte)0;data[4816]=(byte)0;data[4817]=(byte)0;data[4818]=(byte)0;data[4819]=(byte)0;data[4820]=(byte)0;

		data[4830]=(byte)0;data[4831]=(byte)0;data[4839]=(byte)0;data[4840]=(byte)0;
		data[4843]=(byte)0;data[4844]=(byte)0;
		data[4847]=(byte)0;data[4848]=(byte)0;data[4849]=(byte)0;data[4850]=(byte)0;data[4851]=(byte)0;data[4852]=(byte)0;
		data[4862]=(byte)0;data[4863]=(byte)0;
		data[4871]=(byte)0;data[4872]=(byte)0;data[4873]=(byte)0;data[4874]=(byte)0;data[4875]=(byte)0;
		data[4878]=(byte)0;data[4879]=(byte)0;data[4886]=(byte)0;data[4887]=(byte)0;
		data[4890]=(byte)0;data[4891]=(byte)0;data[4894]=(byte)0;data[4895]=(byte)0;
		data[4897]=(byte)0;data[4898]=(byte)0;data[4899]=(byte)0;data[4900]=(byte)0;data[4901]=(byte)0;data[4902]=(byte)0;data[4903]=(byte)0;
		data[4907]=(byte)0;data[4908]=(byte)0;

		// data[4928] maps to unsupportedData[3850] and data[5012] to unsupportedData[3934].
		data[4928]=(byte)0;data[4929]=(byte)0;data[4930]=(byte)0;data[4931]=(byte)0;data[4932]=(byte)0;
		data[4937]=(byte)0;data[4938]=(byte)0;data[4941]=(byte)0;data[4942]=(byte)0;
		data[4945]=(byte)0;data[4946]=(byte)0;data[4947]=(byte)0;data[4948]=(byte)0;
		data[4953]=(byte)0;data[4954]=(byte)0;data[4955]=(byte)0;data[4956]=(byte)0;data[4957]=(byte)0;
		data[4959]=(byte)0;data[4960]=(byte)0;data[4961]=(byte)0;data[4962]=(byte)0;data[4963]=(byte)0;
		data[4967]=(byte)0;data[4968]=(byte)0;data[4969]=(byte)0;data[4970]=(byte)0;data[4971]=(byte)0;
		data[4977]=(byte)0;data[4978]=(byte)0;data[4979]=(byte)0;
		data[4983]=(byte)0;data[4984]=(byte)0;data[4992]=(byte)0;data[4993]=(byte)0;
		data[4999]=(byte)0;data[5000]=(byte)0;data[5001]=(byte)0;data[5002]=(byte)0;
		data[5007]=(byte)0;data[5008]=(byte)0;data[5009]=(byte)0;data[5010]=(byte)0;data[5011]=(byte)0;data[5012]=(byte)0;

		// data[5022] maps to unsupportedData[3944]. The block ends at data[5100], which is
		// unsupportedData[4022].
		data[5022]=(byte)0;data[5023]=(byte)0;data[5031]=(byte)0;data[5032]=(byte)0;
		data[5035]=(byte)0;data[5036]=(byte)0;
		data[5040]=(byte)0;data[5041]=(byte)0;data[5042]=(byte)0;data[5043]=(byte)0;
		data[5054]=(byte)0;data[5055]=(byte)0;
		data[5064]=(byte)0;data[5065]=(byte)0;data[5066]=(byte)0;
		data[5070]=(byte)0;data[5071]=(byte)0;data[5078]=(byte)0;data[5079]=(byte)0;
		data[5082]=(byte)0;data[5083]=(byte)0;data[5086]=(byte)0;data[5087]=(byte)0;
		data[5090]=(byte)0;data[5091]=(byte)0;data[5092]=(byte)0;data[5093]=(byte)0;data[5094]=(byte)0;data[5095]=(byte)0;
		data[5099]=(byte)0;data[5100]=(byte)0;

		// This pair and the three pairs after it repeat the same offsets at a stride of 192: 5151,
		// 5343, 5535 and 5727, plus 8 more for the second pair in each group. data[5151] lands at
		// unsupportedData[4073].
		data[5151]=(byte)0;data[5152]=(byte)0;data[5159]=(byte)0;data[5160]=(byte)0;

		data[5343]=(byte)0;data[5344]=(byte)0;data[5351]=(byte)0;data[5352]=(byte)0;

		data[5535]=(byte)0;data[5536]=(byte)0;data[5543]=(byte)0;data[5544]=(byte)0;

		// This is the last write, and data[5736] lands at unsupportedData[4658]. Everything after
		// it, data[5737] through data[7029], stays 255, so unsupportedData[4659] through
		// unsupportedData[5951] are all 255. Across the kept region, the result holds only the
		// values 0 and 255.
		data[5727]=(byte)0;data[5728]=(byte)0;data[5735]=(byte)0;data[5736]=(byte)0;
	
		// Moves data[1078] through data[7029] into the new array: 5952 bytes, ending exactly at
		// the buffer's last index. The field is assigned before the copy, so a caller on another
		// thread that calls getUnsupportedData during this method could receive the array before
		// its bytes are filled in.
		System.arraycopy(data,1078, unsupportedData,0,unsupportedData.length);
	}

}
