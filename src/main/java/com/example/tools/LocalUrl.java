/*
 * Builds the request URL strings for the app's remote services, as static helpers with no state
 * beyond constants. Most methods append a service name and its query parameters to BASE_URL
 * followed by SERVICE_PATH. Route planning and coordinate conversion use their own bases, read
 * once from system properties when the class loads, and the nearby-taxi method uses a fixed host.
 * Only ClientRegister and ChuXingDiaoCha URL-encode values. Other parameters are appended as
 * passed. Nothing here sends a request; callers fetch the strings returned.
 */
package com.example.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocalUrl {

	// 服务地址可由系统属性 localurl.base、localurl.route、localurl.map 设置，默认为正式地址
	private static final String BASE_URL = System.getProperty("localurl.base", "http://203.0.113.10:1001/");
	/**
	 * The three bases end in a slash, so service paths are appended without one. Only
	 * getMapBarRoutePlanUrl uses ROUTE_BASE_URL, and only getMapBarPoiUrl uses MAP_BASE_URL.
	 */
	private static final String ROUTE_BASE_URL = System.getProperty("localurl.route", "http://203.0.113.10:8884/");
	private static final String MAP_BASE_URL = System.getProperty("localurl.map", "http://203.0.113.10:8885/");
	/**
	 * Every BASE_URL method puts this segment between the host and the service name. For example,
	 * getLegalUrl yields BASE_URL + "BusService/user_legalnotices".
	 */
	private static final String SERVICE_PATH = "BusService/";
	public final static String ProvinceName="四川省";
	public final static String CityName="龙泉市";
	public final static String MB_KEY="YOUR_MAPBAR_KEY";
	/**
	 * getMapBarRoutePlanUrl appends this value unchanged as its city parameter.
	 */
	public final static String bianma= "%E6%88%90%E9%83%BD%E5%B8%82";
	/**
	 * lon and lat hold the same digits as lon1 and lat1 multiplied by 100000, stored as integers.
	 * For example, 104.27461 × 100000 = 10427461.
	 */
	public final static int lon = 10427461;
	public final static int lat = 3055652;
	public final static double lon1 = 104.27461;
	public final static double lat1 = 30.55652;
	public final static int youbian=610100;

	/**
	 * 获取法律公告网址
	 * @return
	 */
	public static String getLegalUrl(){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("user_legalnotices")
		.toString();

	}

	/**
	 * 获取定制公交详细信息
	 * 
	 */
	public static String getBusServiceUrl(String Docname){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_GetBusContractDoc/?Docname=")
		.append(Docname)
		.toString();
	}
	/**
	 * 获取默认图片
	 * 
	 */
	public static String Query_GetDefaultPic(){
		// The trailing "?" opens an empty query string, so this URL and the other parameterless
		// ones end in "/?".
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_GetDefaultPic/?")
		.toString();
	}
	/**
	 * 获取定制公交车型
	 * 
	 */
	public static String Query_GetContractBusType(){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_GetContractBusType/?")
		.toString();
	}
	/**
	 * 提交定制公交
	 * 
	 */
	public static String Submit_BusContracts(String Applydept,String Useingtime,String Startline,String Finishline,String People,String Bustype,String Contact,String Contphone){
		// Appends eight parameters in a fixed order, each value as passed. StringBuffer writes a
		// null argument as the text "null", for example "&People=null".
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Submit_BusContracts/?Applydept=")
		.append(Applydept)
		.append("&Useingtime=")
		.append(Useingtime)
		.append("&Startline=")
		.append(Startline)
		.append("&Finishline=")
		.append(Finishline)
		.append("&People=")
		.append(People)
		.append("&Bustype=")
		.append(Bustype)
		.append("&Contact=")
		.append(Contact)
		.append("&Contphone=")
		.append(Contphone)
		.toString();
	}
	/**
	 * 获取一定距离范围内的taxi信息
	 * @return
	 */
	public static String getTaxiNumUrl(String Longitude, String Latitude, int meters){
		// This method ignores BASE_URL and the system properties and always targets a fixed taxi
		// service host. meters goes in as a decimal integer, so 500 gives "&Meters=500".
		return "http://203.0.113.11:1001/TaxiService/"
		+"Vehicle_GetVehiclesNearbyStatus/?Longitude="+Longitude+"&Latitude="+Latitude+"&Meters="+meters;
	}
	/**
	 * 获取失物信息
	 * @return
	 */
	public static String getLostUrl(int index){
		// index is written in decimal, so 2 gives "Query_LostGoods/?Index=2".
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_LostGoods/?Index=")
		.append(index)
		.toString();
	}
	/**
	 * 获取最新信息
	 * @return
	 */
	public static String getNewsUrl(){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_ByNewInfo/?")
		.toString();
	}

	public static String GetQuery_NearInfoUrl(String name, double Longitude, double Latitude, int Range) {
		// The doubles use Java's default text form. 104.27461 stays "104.27461", but magnitudes
		// below 0.001 or from 10⁷ upward switch to exponent form, such as "1.0E-4".
		return new StringBuffer(BASE_URL).append(SERVICE_PATH).append("Query_NearInfo/?")
				.append("pname=").append(name)
				.append("&Longitude=").append(Longitude)
				.append("&Latitude=").append(Latitude)
				.append("&Range=").append(Range).toString();
	}



	/**
	 * 根据站码获取站点信息
	 */
	public static String getStationInfo(String StationID) {
		// For the same argument this returns exactly the same URL as Query_StaByStationCode.
		return new StringBuffer(BASE_URL).append(SERVICE_PATH).append("Query_StaByStationCode/?StationCode=").append(StationID).toString();
	}

	/**
	 * 查询意见反馈
	 * @param UniqueCode
	 * @return
	 */
	public static String getSuggestInfo(String UniqueCode){
		return new StringBuffer(BASE_URL).append(SERVICE_PATH).append("Query_FeedBackInfoNP/?UniqueCode=").append(UniqueCode).toString();
	}
	/**
	 * 获取所有路线
	 */
	public static String getAllRouteUrl() {
		return new StringBuffer( BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_AllRouteData/?")
		.toString();
	}
	/**
	 * 获取运营车辆
	 */
	public static String getBusInfoUrl(String BusName) {
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_BusState/?Busname=")
		.append(BusName)
		.toString();
	}
	/**
	 * 根据站名获取站信息
	 */
	public static String getStaUrl(String StationName){
		// Differs from getRouteStaUrl only in the service name, Query_StaByStationNameOri instead
		// of Query_StaByStationName.
		return new StringBuffer( BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_StaByStationNameOri/?StationName=")
		.append(StationName)
		.toString();

	}

	/**
	 * 根据站名获取站路线信息
	 */
	public static String getRouteStaUrl(String StationName) {
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_StaByStationName/?StationName=")
		.append(StationName)
		.toString();
	}

	/**
	 * 获取路线调度表
	 */
	public static String getRouteScheduleUrl(String RouteID) {
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_LinemomentNP/?RouteID=")
		.append(RouteID)
		.toString();
	}


	/**
	 * 得到站点信息(两段)
	 */
	public static String getStaInfoTWOUrl(String RouteID,String StationID) {
		// Takes the same parameters in the same order as getStaInfoUrl. Only the service name
		// differs, ending in TWO.
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_ByStationIDTWO/?RouteID=")
		.append(RouteID)
		.append("&StationID=")
		.append(StationID)
		.toString();
	}
	/**
	 * 得到站点信息
	 */
	public static String getStaInfoUrl(String RouteID,String StationID) {
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_ByStationID/?RouteID=")
		.append(RouteID)
		.append("&StationID=")
		.append(StationID)
		.toString();
	}

	public static String getSuggestUrl(String userSuggestText,String type,String uid){
		// ContactInfo, Caption, pName, MailInfo and ParentID are always sent with empty values.
		// Only Content, pType and UniqueCode carry the arguments.
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("FeedBackInfoNP/?ContactInfo=&Caption=&Content=")
		.append(userSuggestText)
		.append("&pName=&pType=")
		.append(type)
		.append("&MailInfo=&ParentID=")
		.append("&UniqueCode=")
		.append(uid)
		.toString();
	}
	/**
	 * 获取路线点
	 */
	public static String getDetailedRoutePointUrl(String RouteID) {
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_RouteLine/?RouteID=")
		.append(RouteID)
		.toString();
	}

	/**
	 * 获取站点数据
	 */
	public static String getRouteStationUrl(String RouteID){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_RouteStatData/?RouteID=")
		.append(RouteID)
		.toString();
	}

	public static String getBusInfo1Url(String RouteID,int SegmentID){
		// getBusInfo1Url and getBusInfo2Url take identical arguments and differ only in the
		// service name, QueryDetail_ByRouteID versus Query_ByRouteID. SegmentID is appended as a
		// decimal int.
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("QueryDetail_ByRouteID/?RouteID=")
		.append(RouteID)
		.append("&SegmentID=")
		.append(SegmentID)
		.toString();
	}

	/**
	 * 获取实时车辆
	 */
	public static String getBusInfo2Url(String RouteID,int SegmentID){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_ByRouteID/?RouteID=")
		.append(RouteID)
		.append("&SegmentID=")
		.append(SegmentID)
		.toString();
	}

	public static String getBusPicture(String RouteID,String Segmentid,String StaionId,String Busid){
		// Builds the URL, prints it to standard output and returns it. The query key is StaionId,
		// matching the parameter name.
		String st = new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_GetPic/?RouteID=")
		.append(RouteID)
		.append("&SegmentID=")
		.append(Segmentid)
		.append("&StaionId=")
		.append(StaionId)
		.append("&Busid=")
		.append(Busid)
		.toString();
		System.out.println(st);
		return st;
	}
	/**
	 * 获取车辆按站点
	 */
	public static String getBusArrayInfoUrl(String RouteID, String StationID,
			int PreStaNum, String Busselfid) {
		// PreStaNum is appended as a decimal int between StationID and Busselfid.
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_BusPosition/?RouteID=")
		.append(RouteID)
		.append("&StationID=")
		.append(StationID)
		.append("&PreStaNum=")
		.append(PreStaNum)
		.append("&Busselfid=")
		.append(  Busselfid)
		.toString();
	}

	/**
	 * 附近信息
	 * @param lon
	 * @param lat
	 * @param range
	 * @return
	 */
	public static String getNearbyStatUrl(double lon, double lat,String range){
		// range is joined to "&Range=" with string concatenation before it is appended, so a null
		// range yields "&Range=null". getNearbyICUrl and getNearbyHireCycle follow the same shape.
		return new StringBuffer( BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_NearbyStatInfo/?Longitude=")
		.append(lon)
		.append("&Latitude=")
		.append(lat)
		.append("&Range="+range)
		.toString();
	}

	/**
	 * 附近充电站
	 * @param lon
	 * @param lat
	 * @param range
	 * @return
	 */
	public static String getNearbyICUrl(double lon, double lat,String range){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_NearbyICInfo/?Longitude=")
		.append(lon)
		.append("&Latitude=")
		.append(lat)
		.append("&Range="+range)
		.toString();
	}

	/**
	 * 获取更新
	 * @param Edition
	 * @param CityCode
	 * @return
	 */
	public static String getUpdateAndroidUrl(String Edition,int CityCode){
		// CityCode is written in decimal after Edition. For example, ("1.0", 610100) gives
		// "UpdateAndroid/?Edition=1.0&CityCode=610100".
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("UpdateAndroid/?Edition=")
		.append(Edition)
		.append("&CityCode=")
		.append(CityCode)
		.toString();
	}
	/**
	 * 附近自行车
	 * @param lon
	 * @param lat
	 * @param range
	 * @return
	 */
	public static String getNearbyHireCycle(double lon, double lat,String range){
		return new StringBuffer( BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_NearbyHireCycleInfo/?Longitude=")
		.append(lon)
		.append("&Latitude=")
		.append(lat)
		.append("&Range="+range)
		.toString();
	}

	public static String getMapBarPoiUrl(double lon,double lat){
		// Skips SERVICE_PATH. Longitude comes first, then a comma, then latitude, closed by a
		// semicolon. For example, (104.27461, 30.55652) gives "latlon=104.27461,30.55652;".
		return MAP_BASE_URL+"decode/get84to02.jsp?latlon="+lon+","+lat+";";
	}

	/**
	 * 获取路径规划
	 * @param StartPosition
	 * @param StopPosition
	 * @param type
	 * @return
	 */
	public static String getMapBarRoutePlanUrl(String StartPosition,String StopPosition,String type){
		// The query opens with "?&" and fixes the city, the 1088 by 584 size and several flags.
		// Only orig, dest and sort change with the arguments.
		return ROUTE_BASE_URL+"bus/getBusBigCity.jsp?&city="+bianma
		+"&orig="+StartPosition
		+"&dest="+StopPosition
		+"&width=1088&height=584&sort="+type
		+"&customer=2&all=1&walkShow=1&merge=false&encode=utf-8";
	}

	/**
	 * 获取线路新闻公告
	 * @param RouteID
	 * @param StationID
	 * @return
	 */
	public static String getNewsNPUrl(String RouteID,String StationID){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_NewInfoNP/?RouteID=")
		.append(RouteID)
		.append("&StationID=")
		.append(StationID)
		.toString();
	}

	/**
	 * 获取最新资讯
	 * @param index
	 * @return
	 */
	public static String getNewsPageUrl(Integer index) {
		// String.valueOf turns a null index into "null" instead of throwing, so the URL then ends
		// in "Index=null".
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_ByNewInfoPartNP/?Index=")
		.append(String.valueOf(index))
		.toString();
	}

	/**
	 * 根据线路名得到路线站点信息
	 * @param RouteName
	 * @return
	 */
	public static String getRouteStationByNameUrl(String RouteName){
		return new StringBuffer( BASE_URL)
		.append(SERVICE_PATH)
		.append("Require_RouteStatDataNP/?RouteName=")
		.append(RouteName)
		.toString();
	}

	/**
	 * 根据站码获取站点信息
	 * @param StationID
	 * @return
	 */
	public static String Query_StaByStationCode(String StationID){
		return new StringBuffer(BASE_URL)
		.append(SERVICE_PATH)
		.append("Query_StaByStationCode/?StationCode=")
		.append(StationID)
		.toString();
	}
	/**
	 * 上传uuid
	 * @param UUID
	 * @param Brand
	 * @param Model
	 * @param SDK
	 * @param AppName
	 * @param AppVersion
	 * @return
	 */
	public static String ClientRegister(String UUID,String Brand,String Model,String SDK,String AppName,String AppVersion){
		// The URL stays "" if any encoding step throws, so callers get an empty string rather than
		// a partial URL.
		String url = "";
		try {
			// URLEncoder writes a space as "+", so a Brand of "A B" becomes "A+B". A null field
			// makes encode throw NullPointerException, which the catch below also turns into the
			// empty result. UUID is appended as passed, and OS is always 2.
			String encodeBrand = URLEncoder.encode(Brand,"utf-8");
			String encodeModel = URLEncoder.encode(Model,"utf-8");
			String encodeSDK = URLEncoder.encode(SDK,"utf-8");
			String encodeAppName = URLEncoder.encode(AppName,"utf-8");
			String encodeAppVersion = URLEncoder.encode(AppVersion,"utf-8");
			url = new StringBuffer(BASE_URL)
			.append(SERVICE_PATH)
			.append("ClientRegister/?UUID=")
			.append(UUID)
			.append("&Brand=")
			.append(encodeBrand)
			.append("&Model=")
			.append(encodeModel)
			.append("&OS=2&SDK=")
			.append(encodeSDK)
			.append("&AppName=")
			.append(encodeAppName)
			.append("&AppVersion=")
			.append(encodeAppVersion)
			.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 公交预告
	 * @param Goouttime
	 * @param items 依次作为item1、item2……参数
	 * @return
	 */
	public static String getGoForecastInfo(String Goouttime,String... items){
			// Each item becomes a numbered parameter counted from 1. For example, ("08:00", "a",
			// "b") gives "Goouttime=08:00&item1=a&item2=b", and with no items only Goouttime is
			// sent.
			StringBuffer sbUrl=new StringBuffer(BASE_URL).append(SERVICE_PATH).append("GoForecastInfo/?").append("Goouttime=")
					.append(Goouttime);
			for(int i=0;i<items.length;i++){
				sbUrl.append("&item").append(i+1).append("=").append(items[i]);
			}
			L.d(sbUrl.toString());
		return sbUrl.toString();
	}
	public static String ChuXingDiaoCha(String UniqueIdentifier,
			String FromAddress, double FromLongitude, double FromLatitude,String ToAddress,
			double ToLongitude,
			double ToLatitude,String OnTime,
			String OffTime,String RouteType,
			String TravelType,String memo){
		
		// Only FromAddress, ToAddress and memo go through encode. The coordinates are appended as
		// doubles and the other strings as passed. memo is sent under the key "Memo". A null
		// address or memo makes encode throw NullPointerException straight to the caller, whereas
		// ClientRegister returns an empty string.
		StringBuffer sbUrl=new StringBuffer(BASE_URL).append(SERVICE_PATH)
				.append("SavePassengerInvestigate/?")
				.append("UniqueIdentifier=").append(UniqueIdentifier)
				.append("&FromAddress=").append(encode(FromAddress))
				.append("&FromLongitude=").append(FromLongitude)
				.append("&FromLatitude=").append(FromLatitude)
				.append("&ToAddress=").append(encode(ToAddress))
				.append("&ToLongitude=").append(ToLongitude)
				.append("&ToLatitude=").append(ToLatitude)
				.append("&OnTime=").append(OnTime)
				.append("&OffTime=").append(OffTime)
				.append("&RouteType=").append(RouteType)
				.append("&TravelType=").append(TravelType)
				.append("&Memo=").append(encode(memo));
		return sbUrl.toString();
	}

	/** 参数值按utf-8编码，使其中的空格、&、#等不破坏查询串 */
	private static String encode(String value) {
		// Every Java platform supports UTF-8, so the checked exception is not expected. Rethrowing
		// it unchecked means callers need no try block. For example, "a b&c" becomes "a+b%26c".
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
