/*
 * Feeds Parseutil's static parsers, and the parserList methods of the ask and service-order
 * models, hand-written JSON replies. It then checks what each one fills in. j lets the JSON be
 * written with single quotes. f reads a private field by reflection where a model has no getter.
 * Many checks pin conversions: the text "null" becoming "" or "匿名", an empty image object becoming
 * null, and codes becoming labels. Others pin numbers read from text or truncated, unparsable
 * numbers giving 0, and a status other than "1" giving empty results.
 */
package com.rentezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rentezo.adapter.QuestionDetailListInfo;
import com.rentezo.ask.modle.RO_AskListItem;
import com.rentezo.ask.modle.RO_CommendAsk;
import com.rentezo.ask.modle.RO_MyAskListItem;
import com.rentezo.im.modle.RO_ServiceOrder;
import com.rentezo.model.Adminises;
import com.rentezo.model.CashCoupon;
import com.rentezo.model.Check_data;
import com.rentezo.model.DiseaseType;
import com.rentezo.model.MedicalCard;
import com.rentezo.model.TopTopic;
import com.rentezo.model.Topiclist;

/**
 * The parsers that no screen calls (Parseutil's and the ask and order models'), each fed a reply
 * in the shape it reads. Models written with setters only are read back through their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedParsersTest {

	/** JSON written with single quotes. */
	private static String j(String s) {
		// Every single quote is replaced, so no value in these replies can hold an apostrophe.
		return s.replace('\'', '"');
	}

	/**
	 * getDeclaredField only looks at the object's own class, so a field declared in a superclass
	 * cannot be read this way. Reflection errors become AssertionError, so tests fail without
	 * declaring checked exceptions.
	 */
	private static Object f(Object o, String name) {
		try {
			Field field = o.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * One image object is reused throughout. Its imageUrl is what ImageItem.imagePath and
	 * getImageUrl must hold, and its thumbnailUrl is what Topiclist exposes.
	 */
	private static final String IMG = "{'imageid':'9','imageUrl':'http://api.clinic.example/img/a.png','thumbnailUrl':'http://api.clinic.example/img/a_s.png'}";

	@Test
	public void medicalCardWithIdPhotosAndCards() {
		MedicalCard card = Parseutil.parseMedicalCard(j("{'status':'1','result':{'userId':'1001','userName':'null','idCard':'110101199001010011',"
				+ "'idFront':" + IMG + ",'idBack':'','medicalIdList':[{'medicalId':'m1','cardid':'C1','cardStatus':'1','expiryDate':'2030-01-01',"
				+ "'idMedicalImage':[" + IMG + "," + IMG + "]}]}}"));
		// userName "null" is read as "", idFront becomes an ImageItem built from the object, and
		// the empty-string idBack becomes null.
		assertEquals("1001", f(card, "userId"));
		assertEquals("", f(card, "userName"));
		assertEquals("http://api.clinic.example/img/a.png", ((com.rentezo.model.ImageItem) f(card, "idFront")).imagePath);
		assertNull(f(card, "idBack"));
		// medicalIdList is stored in the field medicalId. Each entry's idMedicalImage array
		// becomes imageItems, giving two items for the two IMG objects.
		List<?> ids = (List<?>) f(card, "medicalId");
		assertEquals("C1", f(ids.get(0), "cardid"));
		assertEquals(2, ((List<?>) f(ids.get(0), "imageItems")).size());

		MedicalCard none = Parseutil.parseMedicalCard(j("{'status':'1','result':{'userId':'1002','userName':'李','idCard':'x','idFront':'',"
				+ "'idBack':'','medicalIdList':[]}}"));
		// An empty medicalIdList leaves the field null, not an empty list.
		assertNull(f(none, "medicalId"));
		// A status "0" reply still returns a card, since f would throw on null, but with no
		// userId.
		assertNull(f(Parseutil.parseMedicalCard(j("{'status':'0','message':'无'}")), "userId"));
	}

	@Test
	public void myTopicsReadTheImageArrayAndNameTheAnonymous() {
		TopTopic t = Parseutil.ParseMyTopic(j("{'status':'1','message':'ok','result':[{'hasPraise':'0','recordId':'r1','headImg':'h','userId':'1001',"
				+ "'userName':'张三','nickName':'null','title':'标题','content':'内容','dateTime':'2024-05-01T10:00:00','commentNum':'2','praiseNum':'3',"
				+ "'image':[" + IMG + "]}]}"));
		Topiclist item = t.getTopiclist().get(0);
		// A nickName of "null" is replaced by "匿名".
		assertEquals("匿名", f(item, "nickName"));
		assertEquals("http://api.clinic.example/img/a_s.png", item.getImageLists().get(0).getThumbnailUrl());
	}

	@Test
	public void listRepliesBecomeRows() {
		assertEquals("肺癌", Parseutil.ParseDisease(j("{'result':[{'diseaseId':'1','diseaseName':'肺癌'}]}")).get(0).getDiseaseName());
		assertEquals("肿瘤科", Parseutil.ParseAdminis(j("{'result':[{'adminisId':'3','adminisName':'肿瘤科'}]}")).get(0).getAdminisName());
		// Each array element is kept as text, so the number 14 becomes "14".
		assertEquals("[9:00, 14]", Parseutil.ParseTime(j("{'result':['9:00',14]}")).toString());
		Object eva = Parseutil.ParseDocEva(j("{'result':[{'feekdbackid':'f1','userId':'1001','userName':'张三','nickName':'小张','userMobile':'138',"
				+ "'headImg':'h','attitude':'5','skill':'4','responseTime':'3','evaluateBody':'很好','evaluateTime':'2024-05-01'}]}")).get(0);
		assertEquals("很好", f(eva, "evaluateBody"));
		assertEquals("4", f(eva, "skill"));
		List<DiseaseType> types = Parseutil.ParseDiseaseType(j("{'result':[{'masterId':'m1','masterName':'肿瘤','diseaseList':["
				+ "{'diseaseId':'1','diseaseName':'肺癌'},{'diseaseId':'2','diseaseName':'胃癌'}]}]}"));
		assertEquals("肿瘤", types.get(0).getMasterName());
		assertEquals("胃癌", types.get(0).getDiseases().get(1).getDiseaseName());
		// Groups and their department lists are kept in parallel, index 1 of getAdminis belonging
		// to group 1. An empty departmentList gives an empty inner list, not null.
		Adminises adm = Parseutil.ParseMainAdminis(j("{'result':[{'masterId':'m1','masterName':'内科','departmentList':[{'adminisId':'3','adminisName':'消化科'}]},"
				+ "{'masterId':'m2','masterName':'外科','departmentList':[]}]}"));
		assertEquals("外科", adm.getDeseaseGroups().get(1).getMasterName());
		assertEquals("消化科", adm.getAdminis().get(0).get(0).getAdminisName());
		assertEquals(0, adm.getAdminis().get(1).size());
	}

	@Test
	public void singleObjectReplies() {
		Object diary = Parseutil.ParseDiaryinfo(j("{'result':{'headImg':'h','userName':'张三','nickName':'小张','signature':'null','emoji':'1'}}"));
		// signature "null" is read as "".
		assertEquals("", f(diary, "signature"));
		assertEquals("小张", f(diary, "nickName"));
		Object state = Parseutil.ParseOrderState(j("{'message':'下单成功','result':{'orderId':'o1','verifyCode':'1234','doctorimusername':'d2001'}}"));
		assertEquals("o1", f(state, "orderId"));
		assertEquals("d2001", f(state, "doctorimusername"));
		Object update = Parseutil.ParseUpdate(j("{'version':'2.1','downloadUrl':'http://api.clinic.example/app.apk','result':{}}"));
		assertEquals("2.1", f(update, "version"));
		// downloadUrl is stored in the field named url.
		assertEquals("http://api.clinic.example/app.apk", f(update, "url"));
		// totalMoney comes back as given. A null result gives "0.00".
		assertEquals("88.50", Parseutil.DataAccount(j("{'result':{'totalMoney':'88.50'}}")));
		assertEquals("0.00", Parseutil.DataAccount(j("{'result':null}")));
	}

	@Test
	public void preAskDetailListsCheckDataOnlyWhenChecked() {
		// The disease section is shared by both replies. imgList is a string holding "[]", not an
		// array.
		String disease = "'disease':{'imgList':'[]','detail':'咳嗽两周'}";
		Check_data checked = Parseutil.ParseOrder_data(j("{'message':'ok','result':{'adminisName':'肿瘤科','diseaseName':'肺癌','hospitalName':'协和医院',"
				+ "'needHelp':'null','checkedalready':'true','sicklong':'12','check':{'imgList':'[]','detail':'CT'}," + disease + "}}"));
		// checkedalready "true" becomes "是" and sicklong "12" becomes "一年内". needHelp "null"
		// becomes "".
		assertEquals("是", checked.getCheckedalready());
		assertEquals("一年内", checked.getSicklong());
		assertEquals("", checked.getNeedHelp());
		// With check data present, the info list has "检查资料" first and the disease description
		// second.
		List<QuestionDetailListInfo> info = checked.getInfoList();
		assertEquals("检查资料", info.get(0).getTitle());
		assertEquals("咳嗽两周", info.get(1).getDetail());

		Check_data unchecked = Parseutil.ParseOrder_data(j("{'message':'ok','result':{'adminisName':'a','diseaseName':'b','hospitalName':'c',"
				+ "'needHelp':'要','checkedalready':'false','sicklong':'5'," + disease + "}}"));
		assertEquals("否", unchecked.getCheckedalready());
		// With checkedalready "false" and sicklong "5", the label stays null while getSicklongcode
		// keeps "5". Only the disease entry is listed.
		assertNull(unchecked.getSicklong());
		assertEquals("5", unchecked.getSicklongcode());
		assertEquals(1, unchecked.getInfoList().size());
		assertEquals("病情描述及治疗情况", unchecked.getInfoList().get(0).getTitle());
	}

	@Test
	public void mapParsersKeepTheKeysTheirScreensRead() {
		Map<String, String> pill = Parseutil.DataPillReminder(j("{'result':[{'recordId':'p1','paused':'0','warntime':'08:00','warncycle':'null',"
				+ "'medicine':'阿司匹林','warnadvance':'null'}]}")).get(0);
		assertEquals("08:00", pill.get("warntime"));
		// Map values of "null" are stored as "".
		assertEquals("", pill.get("warncycle"));
		assertEquals("", pill.get("warnadvance"));

		Map<String, String> coupon = Parseutil.Datacoupon(j("{'result':{'list':[{'recordId':'c1','name':'代金券','money':12.5,'type':1,"
				+ "'startTime':'2024-01-01T00:00:00','endTime':'2024-12-31T00:00:00','status':'2'}]}}")).get(0);
		// money 12.5 is kept as "12", its integer part. status stays text.
		assertEquals("12", coupon.get("money"));
		assertEquals("2", coupon.get("status"));
		assertEquals("2024-01-01T00:00:00", coupon.get("startTime"));

		List<Map<String, String>> appoint = Parseutil.DataAppointmentReminder(j("{'result':[{'warntime':'09:00','warnAdvance':30,'recordId':'a1'},"
				+ "{'warntime':'10:00','warnAdvance':'半小时','recordId':'a2'}]}"));
		// The second reminder, whose warnAdvance is not a number, is left out. The numeric 30 of
		// the first is kept as "30".
		assertEquals(1, appoint.size());
		assertEquals("30", appoint.get(0).get("warnAdvance"));

		Map<String, String> counsel = Parseutil.DataCounsel(j("{'result':[{'mesID':'n1','title':'饮食','infoDesc':'少盐','hasStore':'1','mesImg':'i',"
				+ "'mesDate':'2024-05-01T10:00:00','mesComNum':4,'shareNum':5,'collectedNum':6}]}")).get(0);
		// The key mesID is stored as mesId, and numbers such as collectedNum become text.
		assertEquals("n1", counsel.get("mesId"));
		assertEquals("6", counsel.get("collectedNum"));

		Map<String, String> remind = Parseutil.ReservationReminder(j("{'result':{'interactionTreatment':1,'telAdvance':15,'fileAdvance':'x','addAdvance':2}}"));
		assertEquals("15", remind.get("telAdvance"));
		// Only two of the four keys are kept, telAdvance being one.
		assertEquals(2, remind.size());
	}

	@Test
	public void cashCouponReadsTheFirstOfTheList() {
		CashCoupon cp = Parseutil.ParseCash(j("{'message':'ok','result':[{'recordId':'c1','name':'券','money':'20','type':'1','startTime':'s','endTime':'e',"
				+ "'receiveTime':'r','status':'0'},{'recordId':'c2','name':'券','money':'30','type':'1','startTime':'s','endTime':'e','receiveTime':'r','status':'0'}]}"));
		// Only the first element of the result array is read. An empty array leaves the fields
		// null, and getResult holds the raw "[]".
		assertEquals("c1", cp.getRecordId());
		assertEquals("20", cp.getMoney());
		CashCoupon empty = Parseutil.ParseCash(j("{'message':'无','result':[]}"));
		assertEquals("[]", empty.getResult());
		assertNull(empty.getRecordId());
	}

	private static final String ASK = "'patientId':'1001','username':'张三','headImg':'h','gender':'M','age':'56','disease':'肺癌','hospitalname':'协和医院',"
			+ "'askId':'q1','askContent':'术后吃什么','askMoney':'9.9','askDateTime':'2024-05-01','askDateTimeDesc':'1天前','askEndDateNum':'2','askNum':'3','askStatus':'1'";

	@Test
	public void askListsReadTheStatusEnvelope() {
		List<RO_AskListItem> asks = RO_AskListItem.parserList(j("{'status':'1','result':[{" + ASK + "},{'patientId':'1002','username':'李四'}]}"));
		assertEquals(2, asks.size());
		// age "56" is read as an int and askMoney "9.9" as a double. A row with only patientId and
		// username still parses, with askId null.
		assertEquals(56, asks.get(0).getAge());
		assertEquals(9.9, asks.get(0).getAskMoney(), 0.001);
		assertEquals("李四", asks.get(1).getUsername());
		assertNull(asks.get(1).getAskId());

		List<RO_CommendAsk> commend = RO_CommendAsk.parserList(j("{'status':'1','result':[{'askId':'q2','askContent':'复查','askMoney':'x'}]}"));
		assertEquals("复查", commend.get(0).getAskContent());
		// An askMoney of "x" is read as 0.
		assertEquals(0, commend.get(0).getAskMoney(), 0);

		List<RO_MyAskListItem> mine = RO_MyAskListItem.parserList(j("{'status':'1','result':[{" + ASK + ",'replyAskDateTime':'2024-05-02',"
				+ "'replyAskDateTimeDesc':'今天','replyAskContent':'清淡饮食','replyAskImageList':[" + IMG + "]},{" + ASK + "}]}"));
		assertEquals("清淡饮食", mine.get(0).getReplyAskContent());
		assertEquals("http://api.clinic.example/img/a.png", mine.get(0).getReplyAskImageList().get(0).getImageUrl());
		assertEquals("术后吃什么", mine.get(1).getAskContent());
		// A row with no replyAskImageList gets an empty list, not null.
		assertEquals(0, mine.get(1).getReplyAskImageList().size());

		// A status "0" envelope gives no rows even when rows are present. Text that is not JSON
		// gives an empty list rather than an exception.
		assertEquals(0, RO_AskListItem.parserList(j("{'status':'0','result':[{" + ASK + "}]}")).size());
		assertEquals(0, RO_CommendAsk.parserList("not json").size());
	}

	@Test
	public void serviceOrdersAndTheirNames() {
		// status is a number here rather than text and is still accepted. actualpay "80.5" is read
		// as a double and paystatus 1 as an int.
		List<RO_ServiceOrder> orders = RO_ServiceOrder.parserList(j("{'status':1,'result':[{'recordId':'o1','orderNo':'N1','serverTime':'t','serverCycle':'1',"
				+ "'serverType':'PHONE','userId':'2001','headImg':'h','userName':'王医生','imusername':'d2001','price':100,'actualpay':'80.5','paymethod':'1',"
				+ "'status':'H','fileStatus':'1','commentStatus':'0','fileList':[" + IMG + "],'verifyCode':'1234','orderTime':'2024-05-01','needHelp':'',"
				+ "'gender':'F','paystatus':1,'hospitalid':'h1','hospitalname':'协和医院','teamid':'','teamname':'','meetcity':'','meetaddress':''}]}"));
		RO_ServiceOrder o = orders.get(0);
		assertEquals(80.5, o.getActualpay(), 0.001);
		assertEquals(1, o.getPaystatus());
		assertEquals("协和医院", o.getHospitalname());
		assertEquals(1, o.getFileList().size());
		// Status "H" is named "已结诊" and type "PHONE" is named "电话咨询". An unknown status gives
		// "未知", and a null type gives "".
		assertEquals("已结诊", RO_ServiceOrder.getOrderStatusName(o.getStatus()));
		assertEquals("电话咨询", RO_ServiceOrder.getOrderTypeName(o.getServerType()));
		assertEquals("未知", RO_ServiceOrder.getOrderStatusName("Z"));
		assertEquals("", RO_ServiceOrder.getOrderTypeName(null));
		assertTrue(RO_ServiceOrder.parserList(j("{'status':'0'}")).isEmpty());
	}
}
