/*
 * Models a service order from the server and builds instances from JSON. It also holds lookup
 * tables that turn order-type and order-status codes into Chinese display names. parserList takes
 * a response envelope, checks its status, and hands each element of the "result" array to parser,
 * which fills one order field by field. Each code array and its name array are matched by index,
 * which both lookup methods rely on. The rest of the class is plain getters and setters.
 */
package com.rentezo.im.modle;

import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RO_ServiceOrder {
	/**图文咨询*/
	public static String ST_TEXT = "TEXT";
	/**电话咨询*/
	public static String ST_PHONE = "PHONE";
	/**免费咨询*/
	public static String ST_FREEASK = "FREEASK";
	/**加号服务*/
	public static String ST_ADD = "ADD";
	/**义诊服务*/
	public static String ST_FREE = "FREE";
	/**会诊服务*/
	public static String ST_MDT = "MDT";
	/**约见服务*/
	public static String ST_MEET = "MEET";
	/**
	 * ORDER_TYPE and ORDER_TYPE_NAME are parallel arrays: the name at index i belongs to the code
	 * at index i, so a new type must go in the same position in both. The array copies the ST_
	 * values at class initialization, so reassigning a non-final ST_ field later does not change
	 * it.
	 */
	public static String[] ORDER_TYPE = {ST_TEXT,ST_PHONE,ST_FREEASK,ST_ADD,ST_FREE,ST_MDT,ST_MEET};
	public static String[] ORDER_TYPE_NAME = {"图文咨询","电话咨询","免费咨询","加号服务","义诊服务","会诊服务","约见服务"};
	
	public static String OS_WAITE_FOR_UPLOAD = "2";		//待上传材料
	public static String OS_WAITE_FOR_SERVICE = "5";	//待服务
	
	public static String OS_IN_SERVICE = "8";						//服务中
	public static String OS_STOP = "H";									//已结诊
	public static String OS_CANCEL = "S";									//已取消
	public static String OS_OUT_OF_DATE = "K";							//已过期
	public static String OS_EXPRIED = "O";							//已失效
	/**
	 * Parallel to ORDER_STATUS_NAME in the same order; as with the type codes, it captures the OS_
	 * values when the class is initialized.
	 */
	public static String[] ORDER_STATUS = {OS_WAITE_FOR_UPLOAD,OS_WAITE_FOR_SERVICE,
		OS_IN_SERVICE,OS_STOP,OS_CANCEL,OS_OUT_OF_DATE,OS_EXPRIED};
	public static String[] ORDER_STATUS_NAME = {"待上传材料","待服务","服务中","已结诊","已取消","已过期","已失效"};
			
	private String recordId;
	private String orderNo;
	private String serverTime;
	private String serverCycle;
	private String serverType;
	
	private String userId;
	private String headImg;
	private String userName;
	private String imusername;
	/**
	 * price, actualpay and paymethod are all parsed through StringUtil.getDouble, so paymethod is
	 * held as a double even though it is a method code.
	 */
	private double price;//正常价格
	/**
	 * Unlike the other fields, it is read with getInt directly rather than through StringUtil.
	 */
	private int paystatus;
	private double actualpay;//实际价格
	private double paymethod;
	
	private String status;		//订单状态
	private String fileStatus;
	private String commentStatus;
	private List<_ImageItem> fileList;
	private String verifyCode;
	private String orderTime;
	
	private String needHelp;
	private String gender;
	
	private String hospitalid;
	private String hospitalname;
	private String teamid;
	private String teamname;
	private String meetcity;
	private String meetaddress;
	/**从Json串中解析出订单*/
	public static RO_ServiceOrder parser(String content){
		// The instance is created before the try, so parser never returns null, even for malformed
		// input.
		RO_ServiceOrder item = new RO_ServiceOrder();
		try {
			// Each getString throws JSONException when its key is missing, which jumps straight to
			// the catch. Fields read before the missing key keep their values, and all later
			// fields stay null or 0. The order of these reads therefore decides which fields
			// survive.
			JSONObject jItem = new JSONObject(content);
			item.recordId = StringUtil.getString(jItem.getString("recordId"));
			item.orderNo = StringUtil.getString(jItem.getString("orderNo"));
			item.serverTime = StringUtil.getString(jItem.getString("serverTime"));
			item.serverCycle = StringUtil.getString(jItem.getString("serverCycle"));
			item.serverType = StringUtil.getString(jItem.getString("serverType"));
			
			item.userId = StringUtil.getString(jItem.getString("userId"));
			item.headImg = StringUtil.getString(jItem.getString("headImg"));
			item.userName = StringUtil.getString(jItem.getString("userName"));
			item.imusername = StringUtil.getString(jItem.getString("imusername"));
			item.price  = StringUtil.getDouble(jItem.getString("price"));
			item.actualpay  = StringUtil.getDouble(jItem.getString("actualpay"));
			item.paymethod  = StringUtil.getDouble(jItem.getString("paymethod"));
			item.status  = StringUtil.getString(jItem.getString("status"));
			item.fileStatus  = StringUtil.getString(jItem.getString("fileStatus"));
			item.commentStatus  = StringUtil.getString(jItem.getString("commentStatus"));
			
			// getString gives the text of the fileList value, which is then parsed separately by
			// _ImageItem.parserList.
			item.fileList = _ImageItem.parserList(jItem.getString("fileList"));
			item.verifyCode = StringUtil.getString(jItem.getString("verifyCode"));
			item.orderTime = StringUtil.getString(jItem.getString("orderTime"));
			
			item.needHelp = StringUtil.getString(jItem.getString("needHelp"));
			item.gender = StringUtil.getString(jItem.getString("gender"));
			
			// getInt throws on a missing or non-numeric paystatus. This ends the parse before the
			// six hospital, team and meeting fields below, which then stay null.
			item.paystatus = jItem.getInt("paystatus");
			
			item.hospitalid = StringUtil.getString(jItem.getString("hospitalid"));
			item.hospitalname = StringUtil.getString(jItem.getString("hospitalname"));
			item.teamid = StringUtil.getString(jItem.getString("teamid"));
			item.teamname = StringUtil.getString(jItem.getString("teamname"));
			item.meetcity = StringUtil.getString(jItem.getString("meetcity"));
			item.meetaddress = StringUtil.getString(jItem.getString("meetaddress"));
		} catch (JSONException e) {
			// The error is only printed, and the partly filled item is still returned.
			e.printStackTrace();
		}
		return item;
	}
	/**
	 * Expects an envelope such as {"status":"1","result":[{...},{...}]}; that example yields two
	 * orders. An empty list comes back when status is not "1", when "status" or "result" is
	 * missing, or when the content is not valid JSON. The result is never null.
	 */
	public static List<RO_ServiceOrder> parserList(String content){
		List<RO_ServiceOrder> list = new ArrayList<RO_ServiceOrder>();
		try {
			JSONObject response = new JSONObject(content);
			// Compares the status as the string "1". A missing status key throws and leads to the
			// empty list in the catch.
			if(response.getString("status").equals("1")){
				JSONArray result = response.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					// Each element is passed to parser as a string, so a bad element still adds a
					// partly filled order rather than stopping the loop.
					RO_ServiceOrder item = parser(result.getString(i));
					list.add(item);
				}
				return list;
			}else{
				return list;
			}
		} catch (JSONException e) {
			// If an exception happens partway through the loop, the orders already added are
			// returned.
			e.printStackTrace();
			return list;
		}
	}
	/**
	 * Finds the code's index in ORDER_STATUS by linear search and returns the name at the same
	 * index in ORDER_STATUS_NAME. For example, "8" is at index 2 and gives "服务中", and "H" gives
	 * "已结诊". A null or unknown code matches nothing, because equals(null) is false.
	 */
	public static String getOrderStatusName(String orderStatus){
		int idx = -1;
		for(int i=0;i<ORDER_STATUS.length;i++){
			if(ORDER_STATUS[i].equals(orderStatus)){
				idx = i;
				break;
			}
		}
		if(idx == -1){
			// Unknown codes get the "未知" label, unlike getOrderTypeName, which returns an empty
			// string.
			return "未知";
		}else{
			return ORDER_STATUS_NAME[idx];
		}
	}
	/**根据orderType返回中文提示*/
	public static String getOrderTypeName(String orderType){
		// Same index search over ORDER_TYPE. For example, "MDT" is at index 5 and gives "会诊服务".
		// Matching is case-sensitive, so "mdt" returns "".
		int idx = -1;
		for(int i=0;i<ORDER_TYPE.length;i++){
			if(ORDER_TYPE[i].equals(orderType)){
				idx = i;
				break;
			}
		}
		if(idx == -1){
			return "";
		}else{
			return ORDER_TYPE_NAME[idx];
		}
	}
	
	
	/**
	 * The accessors below only read and write fields, with no checks or conversion. Setting a
	 * field does not check it against the code tables above.
	 */
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getServerCycle() {
		return serverCycle;
	}
	public void setServerCycle(String serverCycle) {
		this.serverCycle = serverCycle;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getImusername() {
		return imusername;
	}
	public void setImusername(String imusername) {
		this.imusername = imusername;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFileStatus() {
		return fileStatus;
	}
	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}
	public String getCommentStatus() {
		return commentStatus;
	}
	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}
	public List<_ImageItem> getFileList() {
		return fileList;
	}
	public void setFileList(List<_ImageItem> fileList) {
		this.fileList = fileList;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getNeedHelp() {
		return needHelp;
	}
	public void setNeedHelp(String needHelp) {
		this.needHelp = needHelp;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * paystatus stays 0 when parsing stopped before it was read.
	 */
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
	public double getActualpay() {
		return actualpay;
	}
	public void setActualpay(double actualpay) {
		this.actualpay = actualpay;
	}
	/**
	 * Returned as a double because parser reads paymethod through getDouble.
	 */
	public double getPaymethod() {
		return paymethod;
	}
	public void setPaymethod(double paymethod) {
		this.paymethod = paymethod;
	}
	public String getHospitalid() {
		return hospitalid;
	}
	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}
	public String getHospitalname() {
		return hospitalname;
	}
	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
	public String getTeamid() {
		return teamid;
	}
	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}
	public String getMeetcity() {
		return meetcity;
	}
	public void setMeetcity(String meetcity) {
		this.meetcity = meetcity;
	}
	public String getMeetaddress() {
		return meetaddress;
	}
	public void setMeetaddress(String meetaddress) {
		this.meetaddress = meetaddress;
	}
	
}
