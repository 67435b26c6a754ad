/*
 * Converts JSON response texts from the app's server into model objects, lists and string maps for
 * the screens that display them. Each public static method takes one JSON string, creates its
 * empty result before parsing, reads fields with org.json getters, and on JSONException prints the
 * stack trace and returns whatever was filled before the failure. Callers therefore get an empty
 * or partly filled object instead of an exception. Most responses carry their payload under a
 * "result" key, either as an array read in order or as a single object, and many methods replace
 * the server's literal "null" text with an empty string or a numeric default. The methods keep no
 * shared state, so they can be called in any order and from any thread.
 */
package com.rentezo.util;

import android.util.Log;

import com.rentezo.adapter.QuestionDetailListInfo;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.entity.ReplyMeMsg;
import com.rentezo.model.AdModle;
import com.rentezo.model.Adminis;
import com.rentezo.model.Adminises;
import com.rentezo.model.AllDoctor;
import com.rentezo.model.CashCoupon;
import com.rentezo.model.ChartModel;
import com.rentezo.model.Check_data;
import com.rentezo.model.City;
import com.rentezo.model.Comment;
import com.rentezo.model.CommunityIndexInfo;
import com.rentezo.model.DeseaseGroup;
import com.rentezo.model.Deseases;
import com.rentezo.model.DiaryInfo;
import com.rentezo.model.Disease;
import com.rentezo.model.DiseaseType;
import com.rentezo.model.DoctorDetail;
import com.rentezo.model.DoctorEvaluate;
import com.rentezo.model.DoctorFreeDetail;
import com.rentezo.model.Doctormodle;
import com.rentezo.model.DoctorsLectureList;
import com.rentezo.model.FreedDoctorModle;
import com.rentezo.model.Gift;
import com.rentezo.model.HurtDetail;
import com.rentezo.model.Hurt_Medicineinfo;
import com.rentezo.model.Hurtinfo;
import com.rentezo.model.ImageFile;
import com.rentezo.model.ImageItem;
import com.rentezo.model.ImageList;
import com.rentezo.model.InteractionTreatmentList;
import com.rentezo.model.LogState;
import com.rentezo.model.MedicalCard;
import com.rentezo.model.MedicalId;
import com.rentezo.model.Mine;
import com.rentezo.model.NotUsed_quan;
import com.rentezo.model.OrderState;
import com.rentezo.model.PersonInfo;
import com.rentezo.model.Point;
import com.rentezo.model.PracticePlace;
import com.rentezo.model.RecureDiary;
import com.rentezo.model.Refund;
import com.rentezo.model.ServiceIndex;
import com.rentezo.model.TargetInfo;
import com.rentezo.model.TargetList;
import com.rentezo.model.TargetRecord;
import com.rentezo.model.TargetRecordDetail;
import com.rentezo.model.Timeline;
import com.rentezo.model.TopTopic;
import com.rentezo.model.Topic;
import com.rentezo.model.Topiclist;
import com.rentezo.model.UpdataInfo;
import com.rentezo.model.VideoDetail;
import com.rentezo.model.WightDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json工具类
 * 
 */
public class Parseutil {

	/**
	 * 解析首页广告
	 * 
	 * @param json
	 * @return
	 */
	public static List<AdModle> ParseAd(String json) {
		// Items are added in array order. Every ad must carry all seven keys: getString throws
		// JSONException on a missing key, and the catch then returns only the ads built before the
		// faulty element.
		List<AdModle> list = new ArrayList<AdModle>();
		try {
			// A malformed string or a missing "result" array throws here, before the loop, so the
			// caller receives an empty list.
			JSONObject jo = new JSONObject(json);
			JSONArray ja = jo.getJSONArray("result");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jsonObject = ja.getJSONObject(i);
				AdModle ad = new AdModle();
				ad.setAdType(jsonObject.getString("adType"));
				ad.setAdTitle(jsonObject.getString("adTitle"));
				ad.setAdId(jsonObject.getString("adId"));
				ad.setUrl(jsonObject.getString("url"));
				ad.setImgUrl(jsonObject.getString("imgUrl"));
				ad.setAdbody(jsonObject.getString("adBody"));
				ad.setAdBodyType(jsonObject.getString("adBodyType"));
				list.add(ad);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析健康卡
	 * 
	 * @param json
	 * @return
	 */
	public static MedicalCard  parseMedicalCard(String json) {
		// Writes the whole raw response to logcat at info level under the tag "info" before any
		// parsing happens.
		Log.i("info","健康卡信息："+json);
		// The card is created before parsing and returned even when nothing is filled, so a
		// non-"1" status or a parse failure yields a card whose fields were never set.
		MedicalCard medicalCard = new MedicalCard();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String status = jsonObject.getString("status");
			// Only the exact status text "1" fills the card. Any other value, for example "0",
			// skips the whole block and returns the blank card.
			if (status.equals("1")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("result");
				medicalCard.setUserId(jsonObject2.getString("userId"));//userId
				// The name passes through StringUtil.isEmpty first. When that check reports empty,
				// "" is stored instead of the raw text, so the name is never left unset on this
				// path.
				if(StringUtil.isEmpty(jsonObject2.getString("userName"))){//userName
					medicalCard.setUserName("");
				}else{
					medicalCard.setUserName(jsonObject2.getString("userName"));
				}
				medicalCard.setIdCard(jsonObject2.getString("idCard"));//idCard
				// idFront is read as text and parsed again as its own JSON object below. getString
				// returns an embedded object's JSON text, so a string-encoded object and a real
				// nested object both parse. When the check reports empty, idFront stays unset.
				String idfront = jsonObject2.getString("idFront");//实体身份证地址正面照数据
				if(!StringUtil.isEmpty(idfront)){
					JSONObject jsonobject_front=new JSONObject(idfront);
					ImageItem front=new ImageItem();
					front.setImageId(jsonobject_front.getString("imageid"));
					front.setImagePath(jsonobject_front.getString("imageUrl"));
					front.setThumbnailPath(jsonobject_front.getString("thumbnailUrl"));
					medicalCard.setIdFront(front);
				}

                // Same two-step parse as the front image, reading the same three keys. The back
                // image stays unset when the check reports empty.
                String idback = jsonObject2.getString("idBack");//实体身份证地址反面照数据
                if(!StringUtil.isEmpty(idback)){
                    JSONObject jsonobject_back=new JSONObject(idback);
                    ImageItem back=new ImageItem();
                    back.setImageId(jsonobject_back.getString("imageid"));
                    back.setImagePath(jsonobject_back.getString("imageUrl"));
                    back.setThumbnailPath(jsonobject_back.getString("thumbnailUrl"));
                    medicalCard.setIdBack(back);
                }
				List<MedicalId> medilist = new ArrayList<MedicalId>();
				 // A missing medicalIdList throws here, after the user and id-image fields are
				 // already set, so the caller gets a partly filled card.
				 JSONArray jsonArray = jsonObject2.getJSONArray("medicalIdList");//medicalIdList
					// An empty array stores null rather than an empty list, so callers must check
					// getMedicalId for null before iterating.
					if (jsonArray.length()>0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					    MedicalId medicalId = new MedicalId();
						medicalId.setMedicalId(jsonObject3.getString("medicalId"));//medicalId
						medicalId.setCardid(jsonObject3.getString("cardid"));//cardid
						medicalId.setCardStatus(jsonObject3.getString("cardStatus"));//cardStatus
						medicalId.setExpiryDate(jsonObject3.getString("expiryDate"));//expiryDate
						List<ImageItem> imageItems=new ArrayList<ImageItem>();
						// Each medical id carries its own image array, which must be present even
						// when empty. A missing array aborts the loop, and because the list is
						// attached only after the loop, that leaves the medical ids unset.
						JSONArray imgViews=jsonObject3.getJSONArray("idMedicalImage");
						for(int j=0;j<imgViews.length();j++){
						JSONObject jsonObjectimg= imgViews.getJSONObject(j);
						ImageItem item=new ImageItem();
						item.setImageId(jsonObjectimg.getString("imageid"));
						item.setImagePath(jsonObjectimg.getString("imageUrl"));
						item.setThumbnailPath(jsonObjectimg.getString("thumbnailUrl"));
						imageItems.add(item);
						}
						medicalId.setImageItems(imageItems);
                        medilist.add(medicalId);
					}
					medicalCard.setMedicalId(medilist);
					}else{
						medicalCard.setMedicalId(null);
					}
					
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return medicalCard;
	}
	/**
	 * Turns a reply-to-me message list into ReplyMeMsg objects, one per array element, in server
	 * order. The nickname is read from the key "userNickname" with a lower-case n, and every other
	 * field is copied as raw text.
	 */
	public static List<ReplyMeMsg> ParseReplyMeMsg(String json){
		List<ReplyMeMsg> list=new ArrayList<ReplyMeMsg>();
		try {
			JSONObject jsonobject=new JSONObject(json);
			JSONArray jsonarray=jsonobject.getJSONArray("result");
			for(int i=0;i<jsonarray.length();i++){
				ReplyMeMsg remsg=new ReplyMeMsg();
				JSONObject jsonobj=jsonarray.getJSONObject(i);
				remsg.setUserId(jsonobj.getString("userId"));
				remsg.setUserHeadImgUrl(jsonobj.getString("userHeadImgUrl"));
				remsg.setUserNickName(jsonobj.getString("userNickname"));
				remsg.setUserMobile(jsonobj.getString("userMobile"));
				remsg.setIsPraise(jsonobj.getString("isPraise"));
				remsg.setIsMyTopic(jsonobj.getString("isMyTopic"));
				remsg.setContent(jsonobj.getString("content"));
				remsg.setReplyTime(jsonobj.getString("replyTime"));
				remsg.setTopicId(jsonobj.getString("topicId"));
				remsg.setTopicContent(jsonobj.getString("topicContent"));
				list.add(remsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/***
	 * 解析相关医生的json
	 * 
	 * @param json
	 * @return
	 */
	public static List<Doctormodle> parsedoctorjson(String json) {
		// A null input skips parsing entirely and returns the empty list. The return inside the
		// try hands back the same list the final return would.
		List<Doctormodle> list = new ArrayList<Doctormodle>();
		try {
			if (json != null) {

				JSONObject jsonbject = new JSONObject(json);
				JSONArray jsonArray = jsonbject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					Doctormodle doctor = new Doctormodle();
					JSONObject jsonitem = jsonArray.getJSONObject(i);
					doctor.setId(jsonitem.getString("userId"));
					doctor.setName(jsonitem.getString("userName"));
					doctor.setHeadurl(jsonitem.getString("headImg"));
					doctor.setJobTitle(jsonitem.getString("jobTitle"));
					list.add(doctor);
				}
				return list;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/***
	 * 解析医生列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<FreedDoctorModle> parsefreedoctor(String json){
		// Builds one FreedDoctorModle per result element. Several text fields swap the literal
		// "null" for "", so the views never display that word.
		List<FreedDoctorModle> list=new ArrayList<FreedDoctorModle>();
		try {
			JSONObject jsonbject = new JSONObject(json);
			JSONArray jsonArray = jsonbject.getJSONArray("result");
			for(int i=0;i<jsonArray.length();i++){
				FreedDoctorModle doctormodle=new FreedDoctorModle();
				JSONObject jsonitem = jsonArray.getJSONObject(i);
				doctormodle.setDoctorId(jsonitem.getString("doctorID"));
				doctormodle.setDoctorName(jsonitem.getString("doctorName"));
				// The same key is read twice: once for the test and once for the value. For
				// example "null" becomes "", while "Chief" is stored unchanged.
				doctormodle.setDoctorPosition(jsonitem.getString("doctorPosition").equals("null")?"":jsonitem.getString("doctorPosition"));
				doctormodle.setHeadImg(jsonitem.getString("headImg"));
				doctormodle.setDoctorInfo(jsonitem.getString("doctorInfo").equals("null")?"":jsonitem.getString("doctorInfo"));
				doctormodle.setPrice(jsonitem.getString("price"));
				doctormodle.setDiscountPrice(jsonitem.getString("discountPrice"));
				doctormodle.setStarNum(jsonitem.getString("starNum"));
				doctormodle.setBoughtcount(jsonitem.getString("boughtcount"));
				doctormodle.setRecommendindex(jsonitem.getString("recommendindex"));
				doctormodle.setBadgeImg(jsonitem.getString("badgeImg"));
				doctormodle.setSkillInfo(jsonitem.getString("skillInfo").equals("null")?"":jsonitem.getString("skillInfo"));
				doctormodle.setDoctorState(jsonitem.getString("doctorState"));
				doctormodle.setHospitalName(jsonitem.getString("hospitalName").equals("null")?"":jsonitem.getString("hospitalName"));
				doctormodle.setAdminisName(jsonitem.getString("adminisName").equals("null")?"":jsonitem.getString("adminisName"));
				// The teachtitlename key feeds setAdmintitlename, the same mapping ParseAllDoctor
				// uses.
				doctormodle.setAdmintitlename(jsonitem.getString("teachtitlename").equals("null")?"":jsonitem.getString("teachtitlename"));
				list.add(doctormodle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 解析登录后用户信息
	 * 
	 * @param json
	 * @return
	 */
	public static LogState parselog(String json) {

		// Fills only the three top-level keys. There is no status check here, so callers must read
		// getStatus themselves.
		LogState state = new LogState();
		try {
			JSONObject jsonobject = new JSONObject(json);
			state.setMessage(jsonobject.getString("message"));
			state.setStatus(jsonobject.getString("status"));
			// getString turns any JSON value into text. An object or array under "result" is
			// therefore kept as its JSON text, which a caller can hand to another parser such as
			// parseperson.
			state.setResult(jsonobject.getString("result"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;

	}

	/**
	 * Parses a login response. status and message are set first from the top level, so if "result"
	 * is missing or not an object, those two are kept and every account field stays unset.
	 */
	public static PersonInfo parseperson(String string) {
		PersonInfo person = new PersonInfo();
		try {
			JSONObject jsonobject = new JSONObject(string);
			person.setStatus(jsonobject.getString("status"));
			person.setMessage(jsonobject.getString("message"));
			JSONObject jsonObject = jsonobject.getJSONObject("result");
			// The token and its expiry are copied as raw text; expires_in is not converted to a
			// number.
			person.setAccess_token(jsonObject.getString("access_token"));
			person.setExpires_in(jsonObject.getString("expires_in"));
			person.setUserId(jsonObject.getString("userId"));
			person.setUserName(jsonObject.getString("userName"));
			person.setHeadImg(jsonObject.getString("headImg"));
			person.setMobile(jsonObject.getString("mobile"));
			person.setEmail(jsonObject.getString("email"));
			person.setIdcardImg(jsonObject.getString("idcardImg"));
			person.setIdcard(jsonObject.getString("idcard"));
			person.setIdcardSta(jsonObject.getString("idcardSta"));
			person.setEmailFlag(jsonObject.getString("emailFlag"));
			person.setMobileFlag(jsonObject.getString("mobileFlag"));
			person.setImusername(jsonObject.getString("imusername"));
			person.setFirstlogin(jsonObject.getString("firstlogin"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return person;
	}

	/**
	 * 先导板解析-话题库数据
	 * 
	 * @param json
	 * @return
	 */
	public static CommunityIndexInfo ParseCommunityindexinfo(String json) {
		// Reads the community header object plus its pinned topics. status and message are set
		// before "result" is read, so they survive a failure inside the result object.
		CommunityIndexInfo info = new CommunityIndexInfo();
		try {
			JSONObject jsonobject = new JSONObject(json);
			info.setStatus(jsonobject.getString("status"));
			info.setMessage(jsonobject.getString("message"));
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			info.setCommunityId(jsonobject2.getString("communityId"));
			info.setCommunityName(jsonobject2.getString("communityName"));
			info.setCommunityImg(jsonobject2.getString("communityImg"));
			info.setMemberNum(jsonobject2.getString("memberNum"));
			info.setTopicNum(jsonobject2.getString("topicNum"));
			info.setJoined(jsonobject2.getString("joined"));
			info.setSignedToday(jsonobject2.getString("signedToday"));

			// The pinned topics are attached only after the loop completes. A bad element
			// therefore leaves the topic list unset, even though the community fields are already
			// filled.
			JSONArray jsonArray = jsonobject2.getJSONArray("topList");
			ArrayList<Topic> topicList = new ArrayList<Topic>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Topic top = new Topic();
				JSONObject jsonobject3 = jsonArray.getJSONObject(i);
				top.setTopicId(jsonobject3.getString("topicId"));
				// A JSON null title becomes a fixed placeholder notice text instead of the word
				// "null".
				top.setTopicTitle(jsonobject3.getString("topicTitle").equals(
						"null") ? "暂无公告" : jsonobject3.getString("topicTitle"));
				topicList.add(top);
			}
			info.setTopList(topicList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 话题库解析-话题列表内容
	 * 
	 * @param json
	 * @return
	 */
	public static TopTopic ParseTopTopic(String json) {
		// topicList is filled inside the loop but attached at the end. A failure part-way leaves
		// topTopic with status and message but no topic list at all.
		TopTopic topTopic = new TopTopic();
		ArrayList<Topiclist> topicList = new ArrayList<Topiclist>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			topTopic.setStatus(jsonobject.getString("status"));
			topTopic.setMessage(jsonobject.getString("message"));
			JSONArray jsonArray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobject2 = jsonArray.getJSONObject(i);
				Topiclist topicitem = new Topiclist();
				topicitem.setHasPraise(jsonobject2.getString("hasPraise"));
				topicitem.setRecordId(jsonobject2.getString("recordId"));
				topicitem.setHeadImg(jsonobject2.getString("headImg"));
				topicitem.setUserId(jsonobject2.getString("userId"));
				topicitem.setUserName(jsonobject2.getString("userName"));
				topicitem.setNickName(jsonobject2.getString("nickName"));
				topicitem.setMobile(jsonobject2.getString("mobile"));
				topicitem.setTitle(jsonobject2.getString("title"));
				topicitem.setContent(jsonobject2.getString("content"));
				topicitem.setDateTime(jsonobject2.getString("dateTime"));
				topicitem.setCommentNum(jsonobject2.getString("commentNum"));
				topicitem.setPraiseNum(jsonobject2.getString("praiseNum"));
				ArrayList<ImageList> imageItems = new ArrayList<ImageList>();
				// Images for each topic come from the "imageList" key. ParseMyTopic reads the same
				// structure from "image" instead.
				JSONArray jsonArray2 = jsonobject2.getJSONArray("imageList");
				for (int j = 0; j < jsonArray2.length(); j++) {
					ImageList items = new ImageList();
					JSONObject jsonobject3 = jsonArray2.getJSONObject(j);
					items.setImageid(jsonobject3.getString("imageid"));
					items.setImageUrl(jsonobject3.getString("imageUrl"));
					items.setThumbnailUrl(jsonobject3.getString("thumbnailUrl"));
					imageItems.add(items);
				}
				topicitem.setImageLists(imageItems);
				topicList.add(topicitem);
			}
			topTopic.setTopiclist(topicList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topTopic;
	}

	/**
	 * 话题库解析-列表内容
	 * 
	 * @param json
	 * @return
	 */
	public static Topiclist ParseTopiclist(String json) {
		// Parses a single topic detail rather than a list. It also reads the praise avatar images,
		// which the list parsers do not.
		Topiclist topicitem = new Topiclist();
		try {
			JSONObject jsonobject = new JSONObject(json);
			// When "result" is the empty string, the item is returned with no field set. Otherwise
			// "result" must be an object, or getJSONObject throws and the item comes back empty.
			if (jsonobject.getString("result").equals("")
					|| jsonobject.getString("result") == null) {

			} else {
				JSONObject jsonobject2 = jsonobject.getJSONObject("result");
				topicitem.setHasPraise(jsonobject2.getString("hasPraise"));
				topicitem.setRecordId(jsonobject2.getString("recordId"));
				topicitem.setHeadImg(jsonobject2.getString("headImg"));
				topicitem.setUserId(jsonobject2.getString("userId"));
				topicitem.setUserName(jsonobject2.getString("userName"));
				// A JSON null nickname is replaced with the anonymous label. A real nickname is
				// copied unchanged.
				topicitem.setNickName(jsonobject2.getString("nickName")
						.equals("null") ? "匿名" : jsonobject2
						.getString("nickName"));
				topicitem.setTitle(jsonobject2.getString("title"));
				topicitem.setContent(jsonobject2.getString("content"));
				topicitem.setDateTime(jsonobject2.getString("dateTime"));
				topicitem.setCommentNum(jsonobject2.getString("commentNum"));
				topicitem.setPraiseNum(jsonobject2.getString("praiseNum"));
				List<ImageList> praImges = new ArrayList<ImageList>();
				// The praise images and the topic's own images are two separate arrays, and both
				// must be present for the later fields to be set. The praise list is attached
				// before imageList is read, so a missing imageList still keeps the praise images.
				JSONArray jsonArray3 = jsonobject2.getJSONArray("praiseImgs");
				for (int i = 0; i < jsonArray3.length(); i++) {
					ImageList items = new ImageList();
					JSONObject jsonobject3 = jsonArray3.getJSONObject(i);
					items.setImageid(jsonobject3.getString("imageid"));
					items.setImageUrl(jsonobject3.getString("imageUrl"));
					items.setThumbnailUrl(jsonobject3.getString("thumbnailUrl"));
					praImges.add(items);
				}
				topicitem.setPraiseImges(praImges);
				ArrayList<ImageList> imageItems = new ArrayList<ImageList>();
				JSONArray jsonArray2 = jsonobject2.getJSONArray("imageList");
				for (int j = 0; j < jsonArray2.length(); j++) {
					ImageList items = new ImageList();
					JSONObject jsonobject3 = jsonArray2.getJSONObject(j);
					items.setImageid(jsonobject3.getString("imageid"));
					items.setImageUrl(jsonobject3.getString("imageUrl"));
					items.setThumbnailUrl(jsonobject3.getString("thumbnailUrl"));
					imageItems.add(items);
				}
				topicitem.setImageLists(imageItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicitem;
	}

	/**
	 * 我的话题
	 * 
	 * @param json
	 * @return
	 */
	public static TopTopic ParseMyTopic(String json) {
		// Same shape as ParseTopTopic: status and message first, then one Topiclist per element,
		// with the list attached only after the loop finishes.
		TopTopic topTopic = new TopTopic();
		ArrayList<Topiclist> topicList = new ArrayList<Topiclist>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			topTopic.setStatus(jsonobject.getString("status"));
			topTopic.setMessage(jsonobject.getString("message"));
			JSONArray jsonArray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobject2 = jsonArray.getJSONObject(i);
				Topiclist topicitem = new Topiclist();
				topicitem.setHasPraise(jsonobject2.getString("hasPraise"));
				topicitem.setRecordId(jsonobject2.getString("recordId"));
				topicitem.setHeadImg(jsonobject2.getString("headImg"));
				topicitem.setUserId(jsonobject2.getString("userId"));
				topicitem.setUserName(jsonobject2.getString("userName"));
				topicitem.setNickName(jsonobject2.getString("nickName")
						.equals("null") ? "匿名" : jsonobject2
						.getString("nickName"));
				topicitem.setTitle(jsonobject2.getString("title"));
				topicitem.setContent(jsonobject2.getString("content"));
				topicitem.setDateTime(jsonobject2.getString("dateTime"));
				topicitem.setCommentNum(jsonobject2.getString("commentNum"));
				topicitem.setPraiseNum(jsonobject2.getString("praiseNum"));
				ArrayList<ImageList> imageItems = new ArrayList<ImageList>();
				// My-topic responses name the image array "image", not "imageList". Reading the
				// other key would throw and drop the whole list.
				JSONArray jsonArray2 = jsonobject2.getJSONArray("image");
				for (int j = 0; j < jsonArray2.length(); j++) {
					ImageList items = new ImageList();
					JSONObject jsonobject3 = jsonArray2.getJSONObject(j);
					items.setImageid(jsonobject3.getString("imageid"));
					items.setImageUrl(jsonobject3.getString("imageUrl"));
					items.setThumbnailUrl(jsonobject3.getString("thumbnailUrl"));
					imageItems.add(items);
				}
				topicitem.setImageLists(imageItems);
				topicList.add(topicitem);
			}
			topTopic.setTopiclist(topicList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topTopic;
	}

	/***
	 * 留言评论
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<Comment> ParseComment(String json) {
		// One Comment per element, in server order. commentfloor and the reply-target fields are
		// stored as raw text, so a top-level comment keeps whatever the server sends for replyto,
		// including "null".
		ArrayList<Comment> comment = new ArrayList<Comment>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("result");

			for (int i = 0; i < jsonArray.length(); i++) {
				Comment comm = new Comment();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				comm.setRecordId(jsonObj.getString("recordId"));
				comm.setHeadImg(jsonObj.getString("headImg"));
				comm.setUserId(jsonObj.getString("userId"));
				comm.setUserName(jsonObj.getString("userName"));
				comm.setNickName(jsonObj.getString("nickName"));
				comm.setMobile(jsonObj.getString("mobile"));
				comm.setCommentfloor(jsonObj.getString("commentfloor"));
				comm.setDateTime(jsonObj.getString("dateTime"));
				comm.setContent(jsonObj.getString("content"));
				comm.setParentId(jsonObj.getString("parentId"));
				comm.setReplytoId(jsonObj.getString("replytoid"));
				comm.setReplytoMobile(jsonObj.getString("replytomobile"));
				comm.setReplyto(jsonObj.getString("replyto"));
				comment.add(comm);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return comment;
	}

	/***
	 * 解析上传照片
	 * 
	 * @param json
	 * @return
	 */
	public static List<ImageFile> ParseUpload(String json) {
		// Maps each uploaded file to its server id and URL, keeping the order of the result array.
		List<ImageFile> list = new ArrayList<ImageFile>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				ImageFile file = new ImageFile();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				file.setFileid(jsonObj.getString("fileid"));
				file.setFileurl(jsonObj.getString("fileurl"));
				list.add(file);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析找医生---全部的医生
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<AllDoctor> ParseAllDoctor(String json) {
		// Builds the full doctor list for the find-a-doctor screen. Text fields shown to the user
		// swap "null" for "", while prices and on/off flags keep the raw text.
		ArrayList<AllDoctor> list = new ArrayList<AllDoctor>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				AllDoctor allDoctor = new AllDoctor();
				allDoctor.setUserId(jsonobject2.getString("userId"));
				allDoctor.setUserName(jsonobject2.getString("userName"));
				allDoctor.setHeadImg(jsonobject2.getString("headImg"));
				allDoctor.setJobTitle(jsonobject2.getString("jobTitle").equals(
						"null") ? "" : jsonobject2.getString("jobTitle"));
				allDoctor.setSkillInfo(jsonobject2.getString("skillInfo")
						.equals("null") ? "" : jsonobject2
						.getString("skillInfo"));
				allDoctor
						.setInteractionPrice(jsonobject2
								.getString("InteractionPrice"));
				allDoctor.setTelPrice(jsonobject2.getString("telPrice"));
				allDoctor.setAddPrice(jsonobject2.getString("addPrice"));
				allDoctor.setStarNum(jsonobject2.getString("starNum"));
				allDoctor.setBadgeImg(jsonobject2.getString("badgeImg"));
				allDoctor.setRecIndex(jsonobject2.getString("recIndex"));
				allDoctor.setAddOn(jsonobject2.getString("addOn"));
				allDoctor.setFreeOn(jsonobject2.getString("freeOn"));
				allDoctor.setPhoneOn(jsonobject2.getString("phoneOn"));
				allDoctor.setPtOn(jsonobject2.getString("ptOn"));
				allDoctor.setMeetOn(jsonobject2.getString("meetOn"));
				allDoctor.setHospitalName(jsonobject2.getString("hospitalName")
						.equals("null") ? "" : jsonobject2
						.getString("hospitalName"));
				allDoctor.setAdminisName(jsonobject2.getString("adminisName")
						.equals("null") ? "" : jsonobject2
						.getString("adminisName"));
				// The teachtitlename key fills the admin title field, the same mapping
				// parsefreedoctor uses.
				allDoctor.setAdmintitlename(jsonobject2.getString("teachtitlename")
						.equals("null") ? "" : jsonobject2
						.getString("teachtitlename"));
				list.add(allDoctor);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析找医生---医生信息详情
	 * 
	 * @param json
	 * @return
	 */
	public static DoctorDetail ParseDoctorDetail(String json) {
		// Reads the single "result" object into one DoctorDetail. The score fields get numeric
		// text defaults so the rating views receive a parsable number.
		DoctorDetail detail = new DoctorDetail();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			detail.setDoctorId(jsonobject2.getString("doctorId"));
			detail.setDoctorName(jsonobject2.getString("doctorName"));
			detail.setHeadImage(jsonobject2.getString("headImage"));
			detail.setGender(jsonobject2.getString("gender"));
			detail.setHospitalName(jsonobject2.getString("hospitalName")
					.equals("null") ? "" : jsonobject2
					.getString("hospitalName"));
			detail.setAdminisName(jsonobject2.getString("adminisName").equals(
					"null") ? "" : jsonobject2.getString("adminisName"));
			detail.setJobTitle(jsonobject2.getString("jobTitle")
					.equals("null") ? "" : jsonobject2.getString("jobTitle"));
			detail.setIntroduce(jsonobject2.getString("introduce"));
			// The "Pre" scores default to "0.0" on JSON null, while the matching "Abov" values are
			// copied as they are.
			detail.setRecommendPre(jsonobject2.getString("recommendPre").equals(
					"null") ? "0.0" : jsonobject2.getString("recommendPre"));
			detail.setRecommendAbov(jsonobject2.getString("recommendAbov"));
			detail.setAttributePre(jsonobject2.getString("attributePre").equals(
					"null") ? "0.0" : jsonobject2.getString("attributePre"));
			detail.setAttributeAbov(jsonobject2.getString("attributeAbov"));
			detail.setSkillPre(jsonobject2.getString("skillPre").equals("null") ? "0.0"
					: jsonobject2.getString("skillPre"));
			detail.setSkillAbov(jsonobject2.getString("skillAbov"));
			detail.setTimePre(jsonobject2.getString("timePre"));
			// A JSON null follower count becomes "0".
			detail.setFansNum(jsonobject2.getString("fansNum").equals("null") ? "0"
					: jsonobject2.getString("fansNum"));
			detail.setHasConcern(jsonobject2.getString("hasConcern"));
			detail.setSkillInfo(jsonobject2.getString("skillInfo").equals(
					"null") ? "" : jsonobject2.getString("skillInfo"));
			detail.setStuInfo(jsonobject2.getString("stuInfo").equals("null") ? ""
					: jsonobject2.getString("stuInfo"));
			detail.setAchievementsInfo(jsonobject2.getString("achievementsInfo")
					.equals("null") ? "" : jsonobject2
					.getString("achievementsInfo"));
			detail.setAdmintitlename(jsonobject2.getString("admintitlename")
					.equals("null") ? "" : jsonobject2
					.getString("admintitlename"));
			detail.setTeachtitlename(jsonobject2.getString("teachtitlename")
					.equals("null") ? "" : jsonobject2
					.getString("teachtitlename"));
			detail.setTutortitlename(jsonobject2.getString("tutortitlename")
					.equals("null") ? "" : jsonobject2
					.getString("tutortitlename"));
			// The text is checked for "null" first, because getInt throws on a JSON null.
			// Otherwise getInt converts either 3 or "3" to 3. A null count therefore yields 0.
			detail.setPtfreenum(jsonobject2.getString("ptfreenum").equals(
					"null") ? 0 : jsonobject2.getInt("ptfreenum"));
			detail.setPtfreenumremain(jsonobject2.getString("ptfreenumremain")
					.equals("null") ? 0 : jsonobject2.getInt("ptfreenumremain"));
			// The free-service flag is read from "FreeOn" with a capital F. JSON keys are
			// case-sensitive.
			detail.setFreeon(jsonobject2.getString("FreeOn"));
			detail.setSpeciality(jsonobject2.getString("speciality"));
			// The practice places are parsed last, after every profile field is set. A missing or
			// bad list therefore leaves the profile filled but the practice places unset.
			JSONArray jsonArray=jsonobject2.getJSONArray("practicePlaceList");
			ArrayList<PracticePlace> practicePlace=new ArrayList<PracticePlace>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				PracticePlace place=new PracticePlace();
				place.setHospitalId(object.getString("hospitalId"));
                place.setHospitalName(object.getString("hospitalName"));
                place.setDepartId(object.getString("departId"));
                place.setDepartName(object.getString("departName"));
                place.setTimes(object.getString("times"));
                place.setRecordId(object.getString("recordId"));
                practicePlace.add(place);
			 }
			detail.setPracticePlaceList(practicePlace);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

	/***
	 * 解析医院服务
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<ServiceIndex> ParseService(String json) {
		// One ServiceIndex per element. num, price and evaluation are kept as text, with no
		// numeric conversion.
		ArrayList<ServiceIndex> list = new ArrayList<ServiceIndex>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				ServiceIndex serviceIndex = new ServiceIndex();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				serviceIndex.setNum(jsonobject2.getString("num"));
				serviceIndex.setPrice(jsonobject2.getString("price"));
				serviceIndex.setEvaluation(jsonobject2.getString("evaluation"));
				serviceIndex.setInfo(jsonobject2.getString("info"));
				serviceIndex.setType(jsonobject2.getString("type"));
				serviceIndex.setStatus(jsonobject2.getString("status"));
				list.add(serviceIndex);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


	/***
	 * 疾病数据
	 * 
	 * @param json
	 * @return
	 */
	public static List<Disease> ParseDisease(String json) {
		// Flat disease list of id/name pairs read from "result".
		List<Disease> list = new ArrayList<Disease>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Disease disease = new Disease();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				disease.setDiseaseId(jsonobject2.getString("diseaseId"));
				disease.setDiseaseName(jsonobject2.getString("diseaseName"));
				list.add(disease);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 疾病分组 ： 疾病类型
	 * 
	 * @param json
	 * @return
	 */
	public static Deseases ParseMainDisease(String json) {
		// groups and lists are parallel: groups.get(i) is the category and lists.get(i) holds its
		// diseases. Both are attached only after the loop completes, so on failure neither is set
		// on the returned object.
		Deseases deseases = new Deseases();
		ArrayList<DeseaseGroup> groups = new ArrayList<DeseaseGroup>();
		ArrayList<ArrayList<Disease>> lists = new ArrayList<ArrayList<Disease>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				DeseaseGroup dg = new DeseaseGroup();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				dg.setMasterId(jsonobject2.getString("masterId"));
				dg.setMasterName(jsonobject2.getString("masterName"));
				groups.add(dg);
				JSONArray jsonarray_disease = jsonobject2
						.getJSONArray("diseaseList");
				ArrayList<Disease> list = new ArrayList<Disease>();
				for (int j = 0; j < jsonarray_disease.length(); j++) {
					Disease disease = new Disease();
					JSONObject jsonobject3 = jsonarray_disease.getJSONObject(j);
					disease.setDiseaseId(jsonobject3.getString("diseaseId"));
					disease.setDiseaseName(jsonobject3.getString("diseaseName"));
					list.add(disease);
				}
				lists.add(list);
			}
			deseases.setDeseaseGroups(groups);
			deseases.setDiseases(lists);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deseases;
	}

	/***
	 * 科室分组 ： 科室
	 * 
	 * @param json
	 * @return
	 */
	public static Adminises ParseMainAdminis(String json) {
		// Same two-level shape as ParseMainDisease, but with departments from "departmentList". It
		// reuses DeseaseGroup for the categories, and the same index pairing holds between the
		// groups and the department lists.
		Adminises deseases = new Adminises();
		ArrayList<DeseaseGroup> groups = new ArrayList<DeseaseGroup>();
		ArrayList<ArrayList<Adminis>> lists = new ArrayList<ArrayList<Adminis>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				DeseaseGroup dg = new DeseaseGroup();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				dg.setMasterId(jsonobject2.getString("masterId"));
				dg.setMasterName(jsonobject2.getString("masterName"));
				groups.add(dg);
				JSONArray jsonarray_disease = jsonobject2
						.getJSONArray("departmentList");
				ArrayList<Adminis> list = new ArrayList<Adminis>();
				for (int j = 0; j < jsonarray_disease.length(); j++) {
					Adminis disease = new Adminis();
					JSONObject jsonobject3 = jsonarray_disease.getJSONObject(j);
					disease.setAdminisId(jsonobject3.getString("adminisId"));
					disease.setAdminisName(jsonobject3.getString("adminisName"));
					list.add(disease);
				}
				lists.add(list);
			}
			deseases.setDeseaseGroups(groups);
			deseases.setAdminis(lists);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deseases;
	}

	/***
	 * 科室
	 * 
	 * @param json
	 * @return
	 */
	public static List<Adminis> ParseAdminis(String json) {
		// Flat department list read from "result". Each element needs adminisId and adminisName.
		List<Adminis> list = new ArrayList<Adminis>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Adminis disease = new Adminis();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				disease.setAdminisId(jsonobject2.getString("adminisId"));
				disease.setAdminisName(jsonobject2.getString("adminisName"));
				list.add(disease);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 所属地区
	 * 
	 * @param json
	 * @return
	 */
	public static List<City> ParseCity(String json) {
		// Region entries keep the server's datacode and dataname. The order of the result array is
		// preserved, so the server controls display order.
		List<City> list = new ArrayList<City>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				City city = new City();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				city.setDatacode(jsonobject2.getString("datacode"));
				city.setDataname(jsonobject2.getString("dataname"));
				list.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 趣康复-健康档案用户信息
	 * 
	 * @param json
	 * @return
	 */
	public static DiaryInfo ParseDiaryinfo(String json) {
		// Only the signature gets the "null"-to-"" substitution. A JSON null nickName or emoji is
		// stored as the text "null".
		DiaryInfo info = new DiaryInfo();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jsobjectitem = jsonobject.getJSONObject("result");
			info.setHeadImg(jsobjectitem.getString("headImg"));
			info.setUserName(jsobjectitem.getString("userName"));
			info.setNickName(jsobjectitem.getString("nickName"));
			info.setSignature(jsobjectitem.getString("signature")
					.equals("null") ? "" : jsobjectitem.getString("signature"));
			info.setEmoji(jsobjectitem.getString("emoji"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 趣康复-我的康复日记列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<RecureDiary> ParseRecureDiary(String json) {
		// Diary entries are kept in server order, one per element.
		ArrayList<RecureDiary> list = new ArrayList<RecureDiary>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				RecureDiary diary = new RecureDiary();
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				diary.setContent(jsonobject2.getString("content"));
				diary.setEmoji(jsonobject2.getString("emoji"));
				// replaceAll treats "T" as a pattern and replaces every occurrence. A value shaped
				// like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
				diary.setDateTime(jsonobject2.getString("dateTime").replaceAll(
						"T", " "));
				diary.setRecordId(jsonobject2.getString("recordId"));
				list.add(diary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 个人中心---我的信息
	 * 
	 * @param json
	 * @return
	 */
	public static Mine ParseMine(String json) {
		// Reads the profile object. The background image comes from the "dynamicBgImg" key, and
		// the disease list is read last.
		Mine mine = new Mine();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			mine.setUserName(jsonobject2.getString("userName"));
			mine.setHeadImg(jsonobject2.getString("headImg"));
			mine.setNickName(jsonobject2.getString("nickName"));
			mine.setBgImgUrl(jsonobject2.getString("dynamicBgImg"));
			mine.setIdCard(jsonobject2.getString("idCard"));
			mine.setBirthday(jsonobject2.getString("birthday"));
			mine.setGender(jsonobject2.getString("gender"));
			mine.setEmail(jsonobject2.getString("email"));
			mine.setMobile(jsonobject2.getString("mobile"));
			mine.setEmergencyPerson(jsonobject2.getString("emergencyPerson"));
			mine.setRelation(jsonobject2.getString("relation"));
			mine.setEmergencyTel(jsonobject2.getString("emergencyTel"));
			mine.setHometown(jsonobject2.getString("hometown").equals("null") ? ""
					: jsonobject2.getString("hometown"));
			// The diseases here use the keys "deseaseid" and "deseasename", spelled differently
			// from the "diseaseId" keys in ParseDisease. If the list fails, every profile field is
			// already set but the disease list is not.
			JSONArray jsonArray = jsonobject2.getJSONArray("diseaseList");
			ArrayList<Disease> list = new ArrayList<Disease>();
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject object2 = jsonArray.getJSONObject(i);
				Disease disease = new Disease();
				disease.setDiseaseId(object2.getString("deseaseid"));
				disease.setDiseaseName(object2.getString("deseasename"));
				list.add(disease);
			}
			mine.setDiseaseList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mine;
	}

	/**
	 * 订单列表数据
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<InteractionTreatmentList> ParseOrder(String json) {
		// Each order element becomes one InteractionTreatmentList. All statuses stay raw text, so
		// callers compare them as strings.
		ArrayList<InteractionTreatmentList> arrayList = new ArrayList<InteractionTreatmentList>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarry = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarry.length(); i++) {
				InteractionTreatmentList treatmentList = new InteractionTreatmentList();
				JSONObject jo = jsonarry.getJSONObject(i);
				treatmentList.setRecordId(jo.getString("recordId"));
				treatmentList.setOrderNo(jo.getString("orderNo"));
				treatmentList.setServerTime(jo.getString("serverTime"));
				treatmentList.setServerCycle(jo.getString("serverCycle"));
				treatmentList.setServerType(jo.getString("serverType"));
				treatmentList.setUserId(jo.getString("userId"));
				treatmentList.setHeadImg(jo.getString("headImg"));
				treatmentList.setUserName(jo.getString("userName"));
				treatmentList.setImusername(jo.getString("imusername"));
				treatmentList.setPrice(jo.getString("price"));
				// An unpaid or missing amount, sent as JSON null, shows as "0.00" rather than
				// "null".
				treatmentList.setActualpay(jo.getString("actualpay").equals(
						"null") ? "0.00" : jo.getString("actualpay"));
				treatmentList.setStatus(jo.getString("status"));
				treatmentList.setPaystatus(jo.getString("paystatus"));
				treatmentList.setFileStatus(jo.getString("fileStatus"));
				treatmentList.setCommentStatus(jo.getString("commentStatus"));
				treatmentList.setVerifyCode(jo.getString("verifyCode"));
				// Every "T" is replaced by a space, so yyyy-MM-ddTHH:mm:ss reads yyyy-MM-dd
				// HH:mm:ss.
				treatmentList.setOrderTime(jo.getString("orderTime").replaceAll(
						"T", " "));
				treatmentList.setNeedHelp(jo.getString("needHelp").equals(
						"null") ? "" : jo.getString("needHelp"));

				//团体会诊
                treatmentList.setHospitalid(jo.getString("hospitalid"));
                // The team-consultation keys must exist on every order, even an individual one, or
                // getString throws and the order list stops at that element. Only the meet city
                // and address are made null-safe.
                treatmentList.setHospitalname(jo.getString("hospitalname"));
                treatmentList.setTeamid(jo.getString("teamid"));
                treatmentList.setTeamname(jo.getString("teamname"));
                treatmentList.setMeetcity(jo.getString("meetcity").equals(
						"null") ? "" : jo.getString("meetcity"));
                treatmentList.setMeetaddress(jo.getString("meetaddress").equals(
						"null") ? "" : jo.getString("meetaddress"));
				arrayList.add(treatmentList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * 交流评价
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<DoctorEvaluate> ParseDocEva(String json) {
		// Each evaluation keeps its ratings as raw text. The id key is spelled "feekdbackid" and
		// must match the server exactly.
		ArrayList<DoctorEvaluate> list = new ArrayList<DoctorEvaluate>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject2 = jsonarray.getJSONObject(i);
				DoctorEvaluate doctorDetail = new DoctorEvaluate();
				doctorDetail.setFeekdbackid(jsonobject2
						.getString("feekdbackid"));
				doctorDetail.setUserId(jsonobject2.getString("userId"));
				doctorDetail.setUserName(jsonobject2.getString("userName"));
				doctorDetail.setNickName(jsonobject2.getString("nickName"));
				doctorDetail
						.setUserMobile(jsonobject2.getString("userMobile"));
				doctorDetail.setHeadImg(jsonobject2.getString("headImg"));
				doctorDetail.setAttitude(jsonobject2.getString("attitude"));
				doctorDetail.setSkill(jsonobject2.getString("skill"));
				doctorDetail.setResponseTime(jsonobject2
						.getString("responseTime"));
				doctorDetail
						.setEvaluateBody(jsonobject2.getString("evaluateBody"));
				doctorDetail
						.setEvaluateTime(jsonobject2.getString("evaluateTime"));
				list.add(doctorDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 交流找免费医生详情
	 * 
	 * @param json
	 * @return
	 */
	public static DoctorFreeDetail ParseDoctorFreeDetail(String json) {
		// Unlike ParseDoctorDetail, nothing here is replaced, so a JSON null field is stored as
		// the text "null".
		DoctorFreeDetail doctorFreeDetail = new DoctorFreeDetail();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			doctorFreeDetail.setCostType(jsonobject2.getString("costType"));
			doctorFreeDetail.setUserId(jsonobject2.getString("userId"));
			doctorFreeDetail.setUserName(jsonobject2.getString("userName"));
			doctorFreeDetail.setHeadImg(jsonobject2.getString("headImg"));
			doctorFreeDetail.setHospitalName(jsonobject2
					.getString("hospitalName"));
			doctorFreeDetail
					.setAdminisName(jsonobject2.getString("adminisName"));
			doctorFreeDetail.setDoctorPosition(jsonobject2
					.getString("doctorPosition"));
			doctorFreeDetail.setIntroduce(jsonobject2.getString("introduce"));
			doctorFreeDetail.setSalesNum(jsonobject2.getString("salesNum"));
			doctorFreeDetail.setPrice(jsonobject2.getString("price"));
			doctorFreeDetail.setDiscountPrice(jsonobject2
					.getString("discountPrice"));
			doctorFreeDetail.setRemainNum(jsonobject2.getString("remainNum"));
			doctorFreeDetail.setDoctorReclevel(jsonobject2
					.getString("doctorReclevel"));
			doctorFreeDetail.setDoctorReccontrast(jsonobject2
					.getString("doctorReccontrast"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doctorFreeDetail;
	}

	/***
	 * 点名获取可预约时间段
	 * 
	 * @param json
	 * @return
	 */
	public static List<String> ParseTime(String json) {
		// The result array holds plain values, not objects. getString returns each element as
		// text, so a number element such as 9 becomes "9".
		List<String> list = new ArrayList<String>();

		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				String time = jsonarray.getString(i);
				list.add(time);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 解析下单结果
	 * 
	 * @param json
	 * @return
	 */
	public static OrderState ParseOrderState(String json) {
		// message is read before "result", so it survives when the order fails and "result" is
		// null or absent. The order id and verify code are then left unset.
		OrderState orderState = new OrderState();
		try {
			JSONObject jsonobject = new JSONObject(json);
			orderState.setMessage(jsonobject.getString("message"));
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			orderState.setOrderId(jsonobject2.getString("orderId"));
			orderState.setVerifyCode(jsonobject2.getString("verifyCode"));
			orderState.setDoctorimusername(jsonobject2
					.getString("doctorimusername"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderState;
	}

	/**
	 * 预问诊详情
	 * 
	 * @param json
	 * @return
	 */
	public static Check_data ParseOrder_data(String json) {
		// Builds the pre-consultation detail. The check-data entry exists only when the patient
		// reports prior checks, so the info list has one or two entries.
		Check_data check_data = new Check_data();
		List<QuestionDetailListInfo> list = new ArrayList<QuestionDetailListInfo>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			check_data.setMessage(jsonobject.getString("message"));
			JSONObject jsonobject2 = jsonobject.getJSONObject("result");
			check_data.setAdminisName(jsonobject2.getString("adminisName"));
			check_data.setDiseaseName(jsonobject2.getString("diseaseName"));
			check_data.setHospitalName(jsonobject2.getString("hospitalName"));
			check_data.setNeedHelp(jsonobject2.getString("needHelp").equals(
					"null") ? "" : jsonobject2.getString("needHelp"));
			// The flag is turned into display text: exactly "true" gives the yes label, and
			// anything else, including "null", gives the no label.
			check_data.setCheckedalready(jsonobject2.getString("checkedalready")
					.equals("true") ? "是" : "否");
			// sicklongcode keeps the raw code. The chain below maps only 0, 6, 12, 24 and 36 to
			// labels; for example "6" gives the within-half-a-year label, and any other code
			// leaves the sicklong label unset.
			check_data.setSicklongcode(jsonobject2.getString("sicklong"));
			if (jsonobject2.getString("sicklong").equals("0"))
				check_data.setSicklong("无");
			if (jsonobject2.getString("sicklong").equals("6"))
				check_data.setSicklong("半年内");
			if (jsonobject2.getString("sicklong").equals("12"))
				check_data.setSicklong("一年内");
			if (jsonobject2.getString("sicklong").equals("24"))
				check_data.setSicklong("两年");
			if (jsonobject2.getString("sicklong").equals("36"))
				check_data.setSicklong("三年以上");
			// The branch tests the translated label set above, not the raw JSON. In the yes case
			// the list order is check data first, then disease description, and both objects must
			// be present.
			if (check_data.getCheckedalready().equals("是")) {
				JSONObject jsonobject_check = jsonobject2.getJSONObject("check");
				QuestionDetailListInfo check_info = new QuestionDetailListInfo(
						"检查资料", jsonobject_check.getString("imgList"),
						jsonobject_check.getString("detail"));
				JSONObject jsonobject_disease = jsonobject2
						.getJSONObject("disease");
				QuestionDetailListInfo disease_info = new QuestionDetailListInfo(
						"病情描述及治疗情况",
						jsonobject_disease.getString("imgList"),
						jsonobject_disease.getString("detail"));
				list.add(check_info);
				list.add(disease_info);
			} else {
				JSONObject jsonobject_disease = jsonobject2
						.getJSONObject("disease");
				QuestionDetailListInfo disease_info = new QuestionDetailListInfo(
						"病情描述及治疗情况",
						jsonobject_disease.getString("imgList"),
						jsonobject_disease.getString("detail"));
				list.add(disease_info);
			}
			check_data.setInfoList(list);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return check_data;
	}

	/**
	 * 时间轴列表数据
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<Timeline> ParseTimeline(String json) {
		ArrayList<Timeline> timelines = new ArrayList<Timeline>();

		try {
			JSONObject json_object = new JSONObject(json);
			JSONArray array = json_object.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				Timeline timeline = new Timeline();
				JSONObject json_object_list = array.getJSONObject(i);
				timeline.setRecordId(json_object_list.getString("recordId"));
				timeline.setDisease(json_object_list.getString("disease"));
				// The date is copied as raw text, without the T replacement the diary and order
				// parsers apply.
				timeline.setDateTime(json_object_list.getString("dateTime"));
				timeline.setHospitalName(json_object_list
						.getString("hospitalName"));
				timeline.setDoctorName(json_object_list.getString("doctorName"));
				timeline.setServiceType(json_object_list
						.getString("serviceType"));
				timeline.setServiceName(json_object_list
						.getString("serviceName"));
				timeline.setOrderStatus(json_object_list
						.getString("orderStatus"));

				// 团体会诊
				timeline.setTeamhospitalname(json_object_list.getString(
						"teamhospitalname").equals("null") ? ""
						: json_object_list.getString("teamhospitalname"));
				timeline.setOrderNo(json_object_list.getString("orderNo"));
				timeline.setMeetcity(json_object_list.getString("meetcity")
						.equals("null") ? "" : json_object_list
						.getString("meetcity"));
				timeline.setMeetaddress(json_object_list
						.getString("meetaddress").equals("null") ? ""
						: json_object_list.getString("meetaddress"));

				timelines.add(timeline);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timelines;
	}

	/**
	 * 提醒服药获取列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> DataPillReminder(String json) {
		// Each reminder becomes a HashMap with fixed keys. Four of the values swap "null" for "",
		// so views can show them directly.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> data = new HashMap<String, String>();
				JSONObject jo = jsonarray.getJSONObject(i);
				data.put("recordId", jo.getString("recordId"));
				data.put("paused", jo.getString("paused"));
				data.put("warntime",
						jo.getString("warntime").equals("null") ? "" : jo
								.getString("warntime"));
				data.put("warncycle",
						jo.getString("warncycle").equals("null") ? "" : jo
								.getString("warncycle"));
				data.put("medicine",
						jo.getString("medicine").equals("null") ? "" : jo
								.getString("medicine"));
				data.put("warnadvance", jo.getString("warnadvance").equals(
						"null") ? "" : jo.getString("warnadvance"));
				dataList.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 我的账户
	 * 
	 * @param json
	 * @return
	 */
	public static String DataAccount(String json) {
		// The default "0.00" is returned when parsing fails or "result" lacks totalMoney, so the
		// balance always has a displayable value.
		String totalMoney = "0.00";
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject result = jsonobject.getJSONObject("result");
			totalMoney = result.getString("totalMoney");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalMoney;
	}

	/**
	 * 优惠券信息
	 * 
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> Datacoupon(String json) {
		// Coupons come from result.list. money, type and status go through getInt, which truncates
		// a fractional number, so 12.5 is stored as "12".
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jd = jsonobject.getJSONObject("result");
			JSONArray jsonarray = jd.getJSONArray("list");
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject jo = jsonarray.getJSONObject(i);
				// The first coupon's fields are printed to standard output. This uses getInt as
				// well, so a non-numeric money makes the whole parse stop at index 0 and return an
				// empty list.
				if (i == 0) {
					System.out.println(jo.getString("recordId")
							+ jo.getString("name")

							+ String.valueOf(jo.getInt("money"))
							+ String.valueOf(jo.getInt("type"))
							+ jo.getString("startTime")
							+ jo.getString("endTime")
							+ String.valueOf(jo.getInt("status")));
				}
				item.put("recordId", jo.getString("recordId"));
				item.put("name", jo.getString("name"));
				item.put("money", String.valueOf(jo.getInt("money")));
				item.put("type", String.valueOf(jo.getInt("type")));
				item.put("startTime", jo.getString("startTime"));
				item.put("endTime", jo.getString("endTime"));
				item.put("status", String.valueOf(jo.getInt("status")));
				dataList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The final count is printed even after a failure, and it reflects the coupons built
		// before the exception.
		System.out.println("list.size()" + dataList.size());
		return dataList;
	}

	/**
	 * 未使用的优惠券
	 * 
	 * @param json
	 * @return
	 */
	public static CashCoupon ParseCash(String json) {
		// message and the raw result text are set first. Only the first element of the result
		// array is then read; an empty array throws at getJSONObject(0) and leaves just those two
		// fields set.
		CashCoupon cp = new CashCoupon();
		try {
			JSONObject jsonobject = new JSONObject(json);
			cp.setMessage(jsonobject.getString("message"));
			cp.setResult(jsonobject.getString("result"));
			JSONArray result1 = jsonobject.getJSONArray("result");
			JSONObject jo = result1.getJSONObject(0);

			cp.setRecordId(jo.getString("recordId"));
			cp.setName(jo.getString("name"));
			cp.setMoney(jo.getString("money"));
			cp.setType(jo.getString("type"));
			cp.setStartTime(jo.getString("startTime"));
			cp.setEndTime(jo.getString("endTime"));
			cp.setReceiveTime(jo.getString("receiveTime"));
			cp.setStatus(jo.getString("status"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cp;
	}

	/**
	 * Same fields as ParseCash, but "result" is a single object rather than an array. The raw
	 * result text is stored as well.
	 */
	public static CashCoupon ParseCashone(String json) {
		CashCoupon cp = new CashCoupon();
		try {
			JSONObject jsonobject = new JSONObject(json);
			cp.setMessage(jsonobject.getString("message"));
			cp.setResult(jsonobject.getString("result"));
			JSONObject jo = jsonobject.getJSONObject("result");

			cp.setRecordId(jo.getString("recordId"));
			cp.setName(jo.getString("name"));
			cp.setMoney(jo.getString("money"));
			cp.setType(jo.getString("type"));
			cp.setStartTime(jo.getString("startTime"));
			cp.setEndTime(jo.getString("endTime"));
			cp.setReceiveTime(jo.getString("receiveTime"));
			cp.setStatus(jo.getString("status"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cp;
	}

	/**
	 * Builds the list of unused coupons from result.list. The money value is reduced to a whole
	 * number and the end time is trimmed to its date part.
	 */
	public static List<NotUsed_quan> ParseNotusedticket(String json) {
		List<NotUsed_quan> cd = new ArrayList<NotUsed_quan>();

		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject jo = jsonobject.getJSONObject("result");
			JSONArray jsa = jo.getJSONArray("list");
			for (int i = 0; i < jsa.length(); i++) {
				JSONObject jo1 = jsa.getJSONObject(i);
				NotUsed_quan cp = new NotUsed_quan();
				cp.setRecordId(jo1.getString("recordId"));
				cp.setName(jo1.getString("name"));
				// The amount is truncated, not rounded, toward zero: "20.00" becomes "20" and
				// "9.9" becomes "9". A non-numeric value, including "null", throws
				// NumberFormatException, which is swallowed here, so money stays unset while the
				// other fields are still filled.
				try {
					double d = Double.parseDouble(jo1.getString("money"));

					int j = (int) d;
					cp.setMoney(j + "");
				} catch (NumberFormatException e) {

				}

				cp.setType(jo1.getString("type"));
				cp.setStartTime(jo1.getString("startTime"));
				// Keeps the text before the first "T", so yyyy-MM-ddTHH:mm:ss gives yyyy-MM-dd. A
				// value without "T" makes indexOf return -1, and substring then throws
				// StringIndexOutOfBoundsException, which the JSONException handler does not catch.
				cp.setEndTime(jo1.getString("endTime").substring(0,
						jo1.getString("endTime").indexOf("T")));
				cp.setReceiveTime(jo1.getString("receiveTime"));
				cp.setStatus(jo1.getString("status"));
				cd.add(cp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cd;
	}

	/**
	 * 预约提醒获取信息
	 * 
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> DataAppointmentReminder(String json) {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject jo = jsonarray.getJSONObject(i);
				item.put("warntime", jo.getString("warntime"));
				// The advance value is printed to standard output and then read again. Both reads
				// use getInt, so a non-numeric value stops the list at that element.
				System.out.println("warnAdvance---" + jo.getInt("warnAdvance"));
				item.put("warnAdvance",
						String.valueOf(jo.getInt("warnAdvance")));
				item.put("recordId", jo.getString("recordId"));
				dataList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 我的收藏--咨询收藏信息
	 * 
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> DataMyCollectionCounsel(String json) {
		// Favourite articles become maps. The counts are converted with getInt, so a non-numeric
		// count stops the list at that element.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject jo = jsonarray.getJSONObject(i);
				item.put("mesId", jo.getString("mesId"));
				item.put("title", jo.getString("title"));
				item.put("sampleInfo", jo.getString("sampleInfo"));
				item.put("mesImg", jo.getString("mesImg"));
				item.put("mesDate", jo.getString("mesDate"));
				item.put("mesComNum", String.valueOf(jo.getInt("mesComNum")));
				item.put("shareNum", String.valueOf(jo.getInt("shareNum")));
				dataList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 循医论康--网络咨询数据
	 * 
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> DataCounsel(String json) {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject jo = jsonarray.getJSONObject(i);
				// The server key is "mesID", but it is stored as "mesId", the same map key
				// DataMyCollectionCounsel uses, so both lists can share one adapter.
				item.put("mesId", jo.getString("mesID"));
				item.put("title", jo.getString("title"));
				item.put("infoDesc", jo.getString("infoDesc"));
				item.put("hasStore", jo.getString("hasStore"));
				item.put("mesImg", jo.getString("mesImg"));
				item.put("mesDate", jo.getString("mesDate"));
				item.put("mesComNum", String.valueOf(jo.getInt("mesComNum")));
				item.put("shareNum", String.valueOf(jo.getInt("shareNum")));
				item.put("collectedNum",
						String.valueOf(jo.getInt("collectedNum")));
				dataList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 交流治疗提醒
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, String> ReservationReminder(String json) {
		// Each of the four reminder settings is read with getInt and stored as decimal text. On
		// failure the map keeps the entries put before the bad key.
		Map<String, String> data = new HashMap<String, String>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject result = jsonobject.getJSONObject("result");
			data.put("interactionTreatment",
					String.valueOf(result.getInt("interactionTreatment")));
			data.put("telAdvance", String.valueOf(result.getInt("telAdvance")));
			data.put("fileAdvance",
					String.valueOf(result.getInt("fileAdvance")));
			data.put("addAdvance", String.valueOf(result.getInt("addAdvance")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 可赠送的礼券信息
	 * 
	 * @param json
	 * @return
	 */
	public static List<Gift> ParseGift(String json) {
		// Gift entries keep price and discount as raw text, in server order.
		List<Gift> giftList = new ArrayList<Gift>();
		try {
			JSONObject json_object = new JSONObject(json);
			JSONArray array = json_object.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json_object_list = array.getJSONObject(i);
				Gift gift = new Gift();
				gift.setRecordId(json_object_list.getString("recordId"));
				gift.setGiftName(json_object_list.getString("giftName"));
				gift.setImgUrl(json_object_list.getString("imgUrl"));
				gift.setPrice(json_object_list.getString("price"));
				gift.setDiscount(json_object_list.getString("discount"));
				giftList.add(gift);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftList;
	}

	/**
	 * 获取疾病主类型和子类型 先导版
	 * 
	 * @param json
	 * @return
	 */
	public static List<DiseaseType> ParseDiseaseType(String json) {
		// Same JSON shape as ParseMainDisease, but each category owns its disease list instead of
		// being kept in parallel lists. A category is added only after its diseases are fully
		// read.
		List<DiseaseType> list = new ArrayList<DiseaseType>();
		try {
			JSONObject json_obj = new JSONObject(json);
			JSONArray array = json_obj.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				DiseaseType diseaseType = new DiseaseType();
				JSONObject object = array.getJSONObject(i);
				diseaseType.setMasterId(object.getString("masterId"));
				diseaseType.setMasterName(object.getString("masterName"));
				List<Disease> diseaseList = new ArrayList<Disease>();
				JSONArray array_disease = object.getJSONArray("diseaseList");
				for (int j = 0; j < array_disease.length(); j++) {
					Disease disease = new Disease();
					JSONObject obj = array_disease.getJSONObject(j);
					disease.setDiseaseId(obj.getString("diseaseId"));
					disease.setDiseaseName(obj.getString("diseaseName"));
					diseaseList.add(disease);
				}
				diseaseType.setDiseases(diseaseList);
				list.add(diseaseType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Reads version and downloadUrl from the top level, with no "result" wrapper and no status
	 * check.
	 */
	public static UpdataInfo ParseUpdate(String json){
		UpdataInfo info=new UpdataInfo();
		try {
			JSONObject js_ob = new JSONObject(json);
			info.setVersion(js_ob.getString("version"));
			info.setUrl(js_ob.getString("downloadUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	
	/**
	 * 趣康复-日常指标-数据
	 * 
	 * @param json
	 * @return
	 */
	public static TargetList ParseTargetinfos(String json) {

		// list, list_code and list_ex are parallel by index: category name, category code and that
		// category's indicators. They are attached only after the loop completes, so a failure
		// leaves all three unset.
		TargetList targetlist = new TargetList();

		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			List<String> list = new ArrayList<String>();
			List<String> list_code = new ArrayList<String>();
			List<List<TargetInfo>> list_ex = new ArrayList<List<TargetInfo>>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject object = jsonarray.getJSONObject(i);
				list.add(object.getString("parentname"));
				list_code.add(object.getString("parentcode"));
				List<TargetInfo> info = new ArrayList<TargetInfo>();
				JSONArray array = object.getJSONArray("list");
				for (int j = 0; j < array.length(); j++) {
					JSONObject obj = array.getJSONObject(j);
					TargetInfo targetInfo = new TargetInfo();
					targetInfo.setTargetID(obj.getString("targetID"));
					targetInfo.setTargetName(obj.getString("targetName"));
					// unit and required swap "null" for "", while referencevalue and the min/max
					// bounds keep the raw text, "null" included.
					targetInfo.setUnit(obj.getString("unit").equals("null") ? ""
							: obj.getString("unit"));
					targetInfo.setRequired(obj.getString("required").equals(
							"null") ? "" : obj.getString("required"));
					targetInfo.setReferencevalue(obj
							.getString("referencevalue"));
					targetInfo.setIschoose(obj.getString("ischoose"));
					targetInfo.setMaxnumber(obj.getString("maxnumber"));
					targetInfo.setMinnumber(obj.getString("minnumber"));
					targetInfo.setType(obj.getString("type"));
					info.add(targetInfo);
				}
				list_ex.add(info);
			}
			targetlist.setLists(list);
			targetlist.setLists_code(list_code);
			targetlist.setList_ex(list_ex);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return targetlist;
	}

	/**
	 * 血压自测机数据
	 * 
	 * @param json
	 * @return
	 */
	public static TargetList ParseTargetinfos_onlyfornum(String json) {

		// Same structure as ParseTargetinfos, without the codes, and keeping only numeric
		// indicators.
		TargetList targetlist = new TargetList();

		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			List<String> list = new ArrayList<String>();
			List<List<TargetInfo>> list_ex = new ArrayList<List<TargetInfo>>();
			String num = "";
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject object = jsonarray.getJSONObject(i);
				// The category name is added even when none of its indicators pass the type
				// filter. list and list_ex then stay aligned, and that category's list is empty.
				list.add(object.getString("parentname"));
				List<TargetInfo> info = new ArrayList<TargetInfo>();
				JSONArray array = object.getJSONArray("list");
				for (int j = 0; j < array.length(); j++) {
					JSONObject obj = array.getJSONObject(j);
					// 只取数值型指标
					if (obj.getString("type").equals("0")) {
						TargetInfo targetInfo = new TargetInfo();
						targetInfo.setTargetID(obj.getString("targetID"));
						targetInfo.setTargetName(obj.getString("targetName"));
						// Within this filter, the min and max bounds default to "0" on JSON null,
						// so they always hold a number as text.
						targetInfo.setUnit(obj.getString("unit"));
						targetInfo.setReferencevalue(obj
								.getString("referencevalue"));
						targetInfo.setIschoose(obj.getString("ischoose"));
						targetInfo
								.setMaxnumber(obj.getString("maxnumber")
										.equals("null") ? "0" : obj
										.getString("maxnumber"));
						targetInfo
								.setMinnumber(obj.getString("minnumber")
										.equals("null") ? "0" : obj
										.getString("minnumber"));
						targetInfo.setType(obj.getString("type"));
						info.add(targetInfo);
						// Each chosen numeric indicator appends its id and a comma. For chosen ids
						// a then b, the result is "a,b," with a trailing comma, and the ids from
						// every category build one string.
						if (obj.getString("ischoose").equals("1")) {
							num += obj.getString("targetID") + ",";

						}

					}
				}

				list_ex.add(info);
			}
			// The ids are stored only after every category is read; a failure leaves chooseNum
			// unset even if some ids were collected.
			targetlist.setChooseNum(num);
			targetlist.setLists(list);
			targetlist.setList_ex(list_ex);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return targetlist;
	}

	/**
	 * 趣康复-透析数据-数据
	 * 
	 * @param json
	 * @return
	 */
	public static ChartModel ParseChartinfos(String json) {

		// lists and list_ex are parallel: lists.get(i) names an indicator and list_ex.get(i) holds
		// its points. Both are attached only after the loop completes.
		ChartModel chartModel = new ChartModel();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			ArrayList<String> lists = new ArrayList<String>();
			List<List<Point>> list_ex = new ArrayList<List<Point>>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject object = jsonarray.getJSONObject(i);
				lists.add(object.getString("target"));
				List<Point> info = new ArrayList<Point>();
				JSONArray array = object.getJSONArray("data");
				for (int j = 0; j < array.length(); j++) {
					JSONObject obj = array.getJSONObject(j);
					Point point = new Point();
					// Dashes are removed, so yyyy-MM-dd becomes yyyyMMdd, a compact digit string
					// for the chart's date axis.
					point.setDate(obj.getString("date").replaceAll("-", ""));
					point.setHospital(obj.getString("hospital"));
					// Double.valueOf turns "36.5" into 36.5. Text such as "null" throws
					// NumberFormatException, which the JSONException handler does not catch, so it
					// reaches the caller.
					point.setTargetnum(Double.valueOf(obj.getString("targetnum")));
					point.setUnit(obj.getString("unit").equals("null") ? ""
							: obj.getString("unit"));

					info.add(point);

				}
				list_ex.add(info);
			}
			chartModel.setLists(lists);
			chartModel.setList_point(list_ex);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chartModel;
	}

	/**
	 * 网络课堂
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<DoctorsLectureList> ParseVideoList(String json) {
		// One lecture entry per element. Duration, play count and time stay raw text.
		ArrayList<DoctorsLectureList> list = new ArrayList<DoctorsLectureList>();

		try {
			JSONObject json_obj = new JSONObject(json);
			JSONArray array = json_obj.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				DoctorsLectureList doc = new DoctorsLectureList();
				doc.setVideotitle(object.getString("videotitle"));
				doc.setVideoAdress(object.getString("videoAdress"));
				doc.setThumbnailurl(object.getString("thumbnailurl"));
				doc.setVideodetail(object.getString("videodetail"));
				doc.setVideoduration(object.getString("videoduration"));
				doc.setVideoId(object.getString("videoId"));
				doc.setVideoplayNum(object.getString("videoplayNum"));
				doc.setVideotime(object.getString("videotime"));
				list.add(doc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 网络课堂，视频详情
	 * 
	 * @param json
	 * @return
	 */
	public static VideoDetail ParseVideoDetail(String json) {
		// Reads the single video object. Only teachtitlename gets the "null"-to-"" substitution;
		// the other fields are copied as raw text.
		VideoDetail videoDetail = new VideoDetail();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject obj = jsonobject.getJSONObject("result");
			videoDetail.setVideotitle(obj.getString("videotitle"));
			videoDetail.setVideoAdress(obj.getString("videoAdress"));
			videoDetail.setVideoId(obj.getString("videoId"));
			videoDetail.setThumbnailurl(obj.getString("thumbnailurl"));
			videoDetail.setVideodetail(obj.getString("videodetail"));
			videoDetail.setVideoduration(obj.getString("videoduration"));
			videoDetail.setVideoplayNum(obj.getString("videoplayNum"));
			videoDetail.setVideotime(obj.getString("videotime"));
			videoDetail.setStoreNum(obj.getString("storeNum"));
			videoDetail.setCommentNum(obj.getString("commentNum"));
			videoDetail.setShareNum(obj.getString("shareNum"));
			videoDetail.setDoctorName(obj.getString("doctorName"));
			videoDetail.setDoctorId(obj.getString("doctorId"));
			videoDetail.setDoctorPosition(obj.getString("doctorPosition"));
			videoDetail.setDoctorTitle(obj.getString("doctorTitle"));
			videoDetail.setHospitalName(obj.getString("hospitalName"));
			videoDetail.setHeadImg(obj.getString("headImg"));
			videoDetail.setHasStore(obj.getString("hasStore"));
			videoDetail.setTeachtitlename(obj.getString("teachtitlename")
					.equals("null") ? "" : obj.getString("teachtitlename"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoDetail;
	}

	/**
	 * 个人档案-指标-趣康复-获得记录
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<TargetRecord> ParseTargetRecord(String json) {
		// Record rows for an indicator category. Only categoryName replaces "null" with "".
		ArrayList<TargetRecord> list = new ArrayList<TargetRecord>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray jsonarray = jsonobject.getJSONArray("result");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject object = jsonarray.getJSONObject(i);
				TargetRecord record = new TargetRecord();
				record.setRecordId(object.getString("recordId"));
				record.setCategoryName(object.getString("categoryName").equals(
						"null") ? "" : object.getString("categoryName"));
				record.setDateTime(object.getString("dateTime"));
				record.setType(object.getString("type"));
				record.setHospitalName(object.getString("hospitalName"));
				list.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 个人档案-指标-趣康复-获得记录-详情
	 * 
	 * @param json
	 * @return
	 */
	public static TargetRecordDetail ParseTargetRecordDetail(String json) {
		// Header fields are set before the data array is read, so a bad data array leaves the
		// header filled and the data unset.
		TargetRecordDetail recordDetail = new TargetRecordDetail();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject object = jsonobject.getJSONObject("result");
			recordDetail.setCategoryName(object.getString("categoryName"));
			recordDetail.setCategoryCode(object.getString("categoryCode"));
			recordDetail.setInputdate(object.getString("inputdate"));
			JSONArray array = object.getJSONArray("data");
			List<TargetInfo> infos = new ArrayList<TargetInfo>();
			for (int j = 0; j < array.length(); j++) {
				JSONObject obj = array.getJSONObject(j);
				TargetInfo targetInfo = new TargetInfo();
				targetInfo.setTargetID(obj.getString("targetID"));
				targetInfo.setTargetName(obj.getString("targetName"));
				// targetnum is read only in this detail parser, because the definition parsers
				// carry no measured value.
				targetInfo.setTargetnum(obj.getString("targetnum"));
				targetInfo.setUnit(obj.getString("unit").equals("null") ? ""
						: obj.getString("unit"));
				targetInfo.setReferencevalue(obj.getString("referencevalue"));
				targetInfo.setIschoose(obj.getString("ischoose"));
				targetInfo.setRequired(obj.getString("required").equals("null") ? ""
						: obj.getString("required"));
				targetInfo.setMaxnumber(obj.getString("maxnumber"));
				targetInfo.setMinnumber(obj.getString("minnumber"));
				targetInfo.setType(obj.getString("type"));
				infos.add(targetInfo);
			}
			recordDetail.setData(infos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recordDetail;
	}

	/**
	 * 获取退款信息
	 * 
	 * @param json
	 * @return
	 */
	public static Refund ParseRefund(String json) {
		// Reads one refund object. Text fields default to "" and amounts to "0.00" when the server
		// sends JSON null.
		Refund refund = new Refund();
		try {
			JSONObject json_refund = new JSONObject(json);
			JSONObject object = json_refund.getJSONObject("result");
			refund.setPaystatus(object.getString("paystatus").equals("null") ? ""
					: object.getString("paystatus"));
			refund.setPaytype(object.getString("paytype").equals("null") ? ""
					: object.getString("paytype"));
			// Each amount is formatted to two decimals with the default locale: "5" gives "5.00"
			// and "3.456" gives "3.46". Non-numeric text throws NumberFormatException, which the
			// JSONException handler does not catch.
			refund.setOrderprice(object.getString("orderprice").equals("null") ? "0.00"
					: String.format("%.2f", Double.parseDouble(object.getString("orderprice"))));
			refund.setCouponamount(object.getString("couponamount").equals(
					"null") ? "0.00" : String.format("%.2f", Double.parseDouble(object.getString("couponamount"))));
			refund.setCashamount(object.getString("cashamount")
					.equals("null") ? "0.00" : String.format("%.2f", Double.parseDouble(object.getString("cashamount"))));
			refund.setReason(object.getString("reason").equals("null") ? ""
					: object.getString("reason"));
			refund.setReply(object.getString("reply").equals("null") ? ""
					: object.getString("reply"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return refund;
	}

	/**
	 * 获取血透列表数据
	 * 
	 * @param json
	 * @return
	 */
	public static List<HurtDetail> ParseHurtList(String json) {
		// One HurtDetail per record, each with its own drug list taken from "values".
		List<HurtDetail> list = new ArrayList<HurtDetail>();
		try {
			JSONObject json_obj = new JSONObject(json);
			JSONArray json_arr = json_obj.getJSONArray("result");
			for (int i = 0; i < json_arr.length(); i++) {
				HurtDetail detail = new HurtDetail();
				JSONObject obj = json_arr.getJSONObject(i);
				detail.setRecordid(obj.getString("recordid"));
				detail.setWeight(obj.getString("weight").equals("null") ? ""
						: obj.getString("weight"));
				// Dashes are stripped from the input date, so yyyy-MM-dd becomes yyyyMMdd. weight
				// alone swaps "null" for "".
				detail.setInputdate(obj.getString("inputdate").replaceAll("-",
						""));
				detail.setHurtnum(obj.getString("hurtnum"));
				ArrayList<Hurtinfo> hurtinfo_list = new ArrayList<Hurtinfo>();
				JSONArray jsonArray_inside = obj.getJSONArray("values");
				for (int j = 0; j < jsonArray_inside.length(); j++) {
					Hurtinfo hurinfo = new Hurtinfo();
					// The array length is logged once per drug entry, inside the inner loop.
					Log.i("array.length()", jsonArray_inside.length()+"");
					hurinfo.setDrugid(jsonArray_inside.getJSONObject(j)
							.getString("drugid"));
					hurinfo.setDrugnum(jsonArray_inside.getJSONObject(j)
							.getString("drugnum"));

					hurinfo.setDrugname(jsonArray_inside.getJSONObject(j)
							.getString("drugname"));
					hurinfo.setDrugnicname(jsonArray_inside.getJSONObject(j)
							.getString("drugnicname"));
					hurinfo.setDrugunit(jsonArray_inside.getJSONObject(j)
							.getString("drugunit"));
					hurinfo.setDrugunit(jsonArray_inside.getJSONObject(j)
							.getString("drugunit"));
					hurinfo.setShowunit(jsonArray_inside.getJSONObject(j)
							.getString("showunit"));
					hurtinfo_list.add(hurinfo);

				}
				detail.setValues(hurtinfo_list);
				list.add(detail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 体重数据获取--BMI获取
	 * 
	 * @param json
	 * @return
	 */
	public static List<WightDetail> ParseWightDetail(String json) {
		// One WightDetail per record. The date is cut at "T" and its dashes removed, so
		// yyyy-MM-ddTHH:mm:ss becomes yyyyMMdd; a date without "T" makes substring throw
		// StringIndexOutOfBoundsException.
		List<WightDetail> list = new ArrayList<WightDetail>();
		try {
			JSONObject obj_json = new JSONObject(json);
			JSONArray arr_json = obj_json.getJSONArray("result");
			for (int i = 0; i < arr_json.length(); i++) {
				WightDetail detail = new WightDetail();
				JSONObject obj = arr_json.getJSONObject(i);
				detail.setRecordid(obj.getString("recordid"));
				detail.setDate(obj.getString("date").substring(0,
						obj.getString("date").indexOf("T")).replaceAll("-", ""));
				detail.setBmi(obj.getString("bmi").equals("null") ? "" : obj
						.getString("bmi"));
				// Height and weight come from a factors array searched by factorname. A JSON null
				// height becomes "", while a null weight is skipped and the weight stays unset;
				// other factor names are ignored.
				JSONArray ja = obj.getJSONArray("factors");
				for (int j = 0; j < ja.length(); j++) {
					if (ja.getJSONObject(j).getString("factorname")
							.equals("height")) {
						detail.setHeight(ja.getJSONObject(j)
								.getString("factorvalue").equals("null") ? ""
								: ja.getJSONObject(j).getString("factorvalue"));
					}
					if (ja.getJSONObject(j).getString("factorname")
							.equals("weight")
							&& !ja.getJSONObject(j).getString("factorvalue").equals("null")) {
						detail.setWeight(Double.valueOf(ja.getJSONObject(j)
								.getString("factorvalue").equals("null") ? ""
												: ja.getJSONObject(j).getString(
														"factorvalue")));

						if (ja.getJSONObject(j).getString("factorname")
								.equals("weight")) {
							detail.setWeight(Double.valueOf(ja.getJSONObject(j)
									.getString("factorvalue")
									.equals("null") ? ""
											: ja.getJSONObject(j).getString(
													"factorvalue")));
						}
					}
				}
				list.add(detail);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * One medicine entry per element, taken directly from "result".
	 */
	public static List<Hurt_Medicineinfo> ParseHurtMedicine(String json) {
		List<Hurt_Medicineinfo> list_data=new ArrayList<Hurt_Medicineinfo>();
		try {
			JSONObject json_object = new JSONObject(json);
			JSONArray arr=json_object.getJSONArray("result");
			for(int i=0;i<arr.length();i++){
				JSONObject object=arr.getJSONObject(i);
				Hurt_Medicineinfo medicineinfo=new Hurt_Medicineinfo();
				medicineinfo.setDrugid(object.getString("drugid"));
				medicineinfo.setDrugnum(object.getString("drugnum").equals("null")?"":object.getString("drugnum"));
				medicineinfo.setDrugname(object.getString("drugname"));
				medicineinfo.setDrugnicname(object.getString("drugnicname"));
				// A JSON null unit becomes two spaces, not an empty string, so it still takes up
				// width in the view.
				medicineinfo.setDrugunit(object.getString("drugunit").equals("null")?"  ":object.getString("drugunit"));
				medicineinfo.setShowunit(object.getString("showunit"));
				list_data.add(medicineinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_data;
	}


}
