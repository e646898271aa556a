package com.galsavan.android.ad;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;

class SAdLayoutParams {	
	SAdLayoutParams(DisplayMetrics metrics) {
		// 해상도에 맞게 사이즈 적용
		this.metrics = metrics;		
		// 광고가 나가는 top bar영역
		int height = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels: metrics.widthPixels;
		// The bar height is one tenth of the longer screen side, so it stays the same in both
		// orientations. Example: 480x800 gives a bar 480 wide and 80 tall.
		rcAreaAd = new Rect(0, 0, metrics.widthPixels, height/10);
		// 광고 영역
		rcAd = new Rect(); 
		// 광고 아이콘 영역
		rcIcon = new Rect();
		// 광고 왼쪽 로고
		rcLeftLogo = new Rect();
		// 광고 오른쪽 로고
		rcRightLogo = new Rect();
		// 타이틀 위치
		ptTitle = new PointF();
		// 설명 위치
		ptDesc = new PointF();
	}
  
	/**
	 * 각각의 위치에 대하여 계산한다.
	 * <pre>
	 * 배너 광고의 경우 설정한 canvas size에 비례하여 scale된다.
	 * 비율이 유지되도록 한다.
	 * </pre>
	 */
	protected void CalcLayoutParams(Rect in_rcOrgAD, Rect in_rcOrgIcon, Rect in_rcOrgLeftLogo, Rect in_rcOrgRightLogo,
		Point in_ptMarginAd, Point in_ptMarginTitle, Point in_ptMarginDesc)
	{
		// These hold the caller's objects, not copies, so later changes by the caller show here.
		rcOrgAd		 	= in_rcOrgAD;
		rcOrgIcon		= in_rcOrgIcon;
		rcOrgLeftLogo	= in_rcOrgLeftLogo;
		rcOrgRightLogo	= in_rcOrgRightLogo;
		ptMarginAd		= in_ptMarginAd;
		ptMarginTitle	= in_ptMarginTitle;
		ptMarginDesc	= in_ptMarginDesc;
		
		//AD 이미지가 있는 경우 타이틀과 설명이 그 옆에
		if(!rcOrgAd.isEmpty()) {
			// The image spans the bar height minus twice margin y. Example: bar 80, margin (5,5)
			// gives (5,5,75,75).
			rcAd.left = rcAd.top = in_ptMarginAd.x;
			rcAd.right = rcAreaAd.height()- 2 * in_ptMarginAd.y + in_ptMarginAd.x;
			rcAd.bottom = rcAreaAd.height() - in_ptMarginAd.y;
		}
		if(!rcOrgLeftLogo.isEmpty()) {
			// The logo is scaled to the full bar height and keeps its aspect ratio. Example: a
			// 100x50 logo on an 80 bar becomes 160 wide.
			float fWidth = (rcOrgLeftLogo.width()*rcAreaAd.height()) / (float)rcOrgLeftLogo.height();
			rcLeftLogo.left = 0;
			rcLeftLogo.top 	= 0;
			rcLeftLogo.right = (int)fWidth;
			rcLeftLogo.bottom = rcAreaAd.height();
		}
		if(!rcOrgRightLogo.isEmpty()) {
			float fWidth = (rcOrgRightLogo.width()*rcAreaAd.height()) / (float)rcOrgRightLogo.height();
			// The right logo is anchored to the right edge of the bar.
			rcRightLogo.left = rcAreaAd.width() - (int)fWidth;
			rcRightLogo.top 	= 0;
			rcRightLogo.right = rcAreaAd.width();
			rcRightLogo.bottom = rcAreaAd.height();
		}
		
		// 아이콘 사이즈 설정
		float fWidth = (rcOrgIcon.width()* rcAreaAd.height()) / (float)rcOrgIcon.height();
		if(!rcAd.isEmpty()) {
			// With an ad image, the icon sits just left of the right logo. Its width is 0 when no
			// right logo was set.
			rcIcon.left = rcAreaAd.width() - rcRightLogo.width() - (int)fWidth;
			rcIcon.top 	= 0;
			rcIcon.right = rcIcon.left + (int)fWidth;
			rcIcon.bottom = rcAreaAd.height();
		} else {
			// Without an ad image, the icon ignores the right logo and touches the right edge.
			rcIcon.left = rcAreaAd.width() - (int)fWidth;
			rcIcon.top 	= 0;
			rcIcon.right = rcAreaAd.width();
			rcIcon.bottom = rcAreaAd.height();
		}
		
		// 텍스트 위치 설정
		if(!rcAd.isEmpty()) {
			// Text margins are in dp, while ad margins are used as raw pixels.
			ptTitle.x = rcAd.right + convertUnitFromDptoPx(in_ptMarginTitle.x);
			ptTitle.y = convertUnitFromDptoPx(in_ptMarginTitle.y);			
		} else {
			ptTitle.x = rcLeftLogo.right + convertUnitFromDptoPx(in_ptMarginTitle.x);
			ptTitle.y = convertUnitFromDptoPx(in_ptMarginTitle.y);			
		}
		
		if(!rcAd.isEmpty()) {
			ptDesc.x = rcAd.right + convertUnitFromDptoPx(in_ptMarginDesc.x);
			// The description y is measured up from the bottom of the bar.
			ptDesc.y = rcAreaAd.height() - convertUnitFromDptoPx(in_ptMarginDesc.y);			
		} else {
			ptDesc.x = rcLeftLogo.right + convertUnitFromDptoPx(in_ptMarginDesc.x);
			ptDesc.y = rcAreaAd.height() - convertUnitFromDptoPx(in_ptMarginDesc.y);			
		}
	}
	
	/**
	 * dp를 Px으로 변환한다. 해상도에 맞는 크기로 변환한다.
	 * @param in_fDps 변환할 dp값
	 * @return Px 값으로 전환된 사이즈
	 */
	private float convertUnitFromDptoPx(float in_fDps) {
		// The scale factor is densityDpi/160. Example: 240 dpi turns 10 dp into 15 px.
		return in_fDps * (metrics.densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
	}
	
	/** View의 크기 정보 */
	public Rect rcAreaAd;
	
	/** AD 크기 정보 */
	public Rect rcOrgAd;
	public Rect rcAd;
	
	public Rect rcOrgIcon;
	public Rect rcIcon;
	
	public Rect rcOrgLeftLogo;
	public Rect rcLeftLogo;
	
	public Rect rcOrgRightLogo;
	public Rect rcRightLogo;
		
	/** AD 이미지, 타이틀, 설명, 아이콘 상대위치 */
	public Point ptMarginAd;	
	public Point ptMarginTitle;
	public Point ptMarginDesc;
			
	public PointF ptTitle;
	public PointF ptDesc;
	
	/** AD View 해상도 정보 */
	public DisplayMetrics metrics;
}
