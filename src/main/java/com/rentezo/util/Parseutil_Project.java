/*
 * Turns JSON response text into the app's model objects: project lists, project details, an
 * application with its drug pickup point and patient data, doctor and hospital lists,
 * my-application lists, a hospital detail, logistics info and drug QR-code info. Every method is
 * static and keeps no state: it creates an empty result, reads the "result" member (and the
 * top-level "status" and "message" in the last two), fills setters field by field, and returns the
 * result. A missing key or wrong type raises a JSONException (any Exception in parseDrugQRCode).
 * It is printed and swallowed, and the object built so far is returned. The two list parsers
 * flatten categories into one list, where title rows and entry rows are told apart by a type
 * number.
 */
package com.rentezo.util;

import com.rentezo.model.AllDoctor;
import com.rentezo.project.modle.Apply;
import com.rentezo.project.modle.DrugPoint;
import com.rentezo.project.modle.DrugQRCodeInfo;
import com.rentezo.project.modle.HospitalDetail;
import com.rentezo.project.modle.IdCard;
import com.rentezo.project.modle.LogisticsInfo;
import com.rentezo.project.modle.MineApply;
import com.rentezo.project.modle.MineApply_List;
import com.rentezo.project.modle.PersonBasicData;
import com.rentezo.project.modle.Project_Dtails;
import com.rentezo.project.modle.Project_list;
import com.rentezo.project.modle.projec_item;
import com.rentezo.project.modle.project_hospital;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要是对获取的json数据解析
 */
public class Parseutil_Project {

    /**
     * 解析项目列表的json数据
     */
    public static Project_list parseprojectlist(String code) {
        Project_list project_list = new Project_list();
        ArrayList<projec_item> item_list = new ArrayList<projec_item>();
        try {
            JSONObject jsonobject = new JSONObject(code);
            JSONArray jsonarray = jsonobject.getJSONArray("result");
            List<Integer> item_num = new ArrayList<Integer>();// 初始化大项目数字
            List<String > item_name = new ArrayList<String >();// 初始化大项目名字
            List<String > item_id = new ArrayList<String >();  // 初始化大项目的id
             // item_num gets exactly one element, the count of categories, not a count per
             // category; for example, two categories give [2].
             item_num.add(jsonarray.length());// 返回大项目的数字
            // Each category adds one title row (TYPE 0) and then one row (TYPE 1) per project in
            // its "list". Two categories with 3 and 1 projects yield 6 rows in this order: title,
            // 3 projects, title, 1 project. item_id and item_name stay parallel to the categories,
            // not to the rows.
            for(int i = 0;i< jsonarray.length();i++){
                JSONObject item_object = jsonarray.getJSONObject(i);// 获得大项目的类型
                projec_item item_title = new projec_item();// 初始化大的项目标题
                item_id.add(item_object.getString("categoryId"));
                item_name.add(item_object.getString("categoryName"));
                item_title.setCategoryId(item_object.getString("categoryId"));
                item_title.setCategoryName(item_object.getString("categoryName"));
                item_title.setTYPE(0);// 标志为标题
                item_list.add(item_title);
                JSONArray list = item_object.getJSONArray("list");
                for(int j=0;j<list.length();j++){
                    JSONObject item = list.getJSONObject(j);
                    projec_item items = new projec_item();
                    items.setRecordId(item.getString("recordId"));  //项目编号
                    items.setThumbnailurl(item.getString("thumbnailurl"));//缩略图地址
                    items.setProjectName(item.getString("projectName"));//项目名字
                    items.setDrugEffect(item.getString("drugEffect"));//外文缩写
                    items.setDrugNum(item.getString("drugNum"));//药物剂量
                    items.setExistingNum(item.getString("existingNum"));//剩余人数
                    // Only the text before the first "T" is kept, so a value in the form date T
                    // time keeps its date part. The value must contain a "T": with none,
                    // substring(0, -1) throws StringIndexOutOfBoundsException, which is not a
                    // JSONException and so leaves the method.
                    items.setEndTime(item.getString("endTime").substring(0, item.getString("endTime").indexOf("T")));//项目结束时间
                    items.setStartTime(item.getString("startTime").substring(0, item.getString("startTime").indexOf("T")));//项目开始时间
                    items.setLineNum(item.getString("lineNum"));//线下报名编号
                    items.setCategoryId(item.getString("categoryId"));//项目归属类型(隐形)
                    items.setCategoryName(item.getString("categoryName"));//项目归属名字(隐形)
                    // getInt raises JSONException unless these three values are numbers or numeric
                    // strings; parseMyApplyList keeps the same keys as strings instead.
                    items.setProjectStatus(item.getInt("projectStatus"));//申请只读状态
                    items.setProjectNum(item.getInt("projectNum"));//报名人数
                    items.setProjectTotalNum(item.getInt("projectTotalNum"));//项目总人数
                    items.setTYPE(1);//标志为项目条目
                    item_list.add(items);
                }
            }
            // These setters run only after every category has parsed. A JSONException earlier
            // skips them, so the returned object carries no category lists or items from this
            // call.
            project_list.setCategorynum(item_num);
            project_list.setCategoryId(item_id);
            project_list.setCategoryName(item_name);
            project_list.setItems(item_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return project_list;
    }

    /**
     * 解析项目详情
     */
    public static Project_Dtails ParseProjectDetails(String code){
        Project_Dtails project_dtails = new Project_Dtails();
        try {
            JSONObject jsonObject = new JSONObject(code);
            JSONObject result = jsonObject.getJSONObject("result");
            // All five fields are required strings; the first missing one stops the parse, and the
            // rest keep Project_Dtails's defaults.
            project_dtails.setProjectBGcontent(result.getString("projectBGcontent"));// 项目背景
            project_dtails.setAidModecontent(result.getString("aidModecontent"));// 援助方式
            project_dtails.setApplicationConditioncontent(result.getString("applicationConditioncontent"));//申请条件
            project_dtails.setApplicationProcesscontent(result.getString("applicationProcesscontent"));// 申请流程
            project_dtails.setSharePDF(result.getString("sharePDF"));//分享链接
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return project_dtails;
    }

    /**
     * 申请获取信息的json 解析
     */
    public static Apply ParseApply(String code){
        Apply apply = new Apply();
        try {
            // drugPoint collects the pickup and delivery fields and basicData the patient fields.
            // Both are attached to apply only at the end, so a JSONException anywhere before that
            // returns an Apply without them.
            DrugPoint drugPoint = new DrugPoint();
            JSONObject jsonobject = new JSONObject(code);
            JSONObject result = jsonobject.getJSONObject("result");
            // Most string fields here turn the text "null" into an empty string. phasenum,
            // drugsWay, patientsignimgurl, patientsignid, placeid, rule and gender are copied as
            // read.
            apply.setApplyid((result.getString("applyid").equals("null") ? "" : result.getString("applyid")));// 项目申请id
            apply.setCheckDoctor((result.getString("checkDoctor").equals("null") ? "" : result.getString("checkDoctor")));// 审核医生名称（同意 拒绝）
            apply.setCheckDoctorid((result.getString("checkDoctorid").equals("null") ? "" : result.getString("checkDoctorid")));// 审核医生id
            // The "null" check runs before the cut at "T", so an absent result date becomes empty
            // instead of reaching substring.
            apply.setDoctorResultDate((result.getString("doctorResultDate").equals("null") ? "" : result.getString("doctorResultDate").substring(0,result.getString("doctorResultDate").indexOf("T"))));// 申请结果的时间（审核结果时间）
            apply.setDoctorResultDetail((result.getString("doctorResultDetail").equals("null") ? "" : result.getString("doctorResultDetail")));// 申请结果的信息 （审核结果信息）
            apply.setFundationResultDate((result.getString("fundationResultDate").equals("null") ? "" : result.getString("fundationResultDate").substring(0,result.getString("fundationResultDate").indexOf("T"))));// 申请结果的时间（筛选结果时间）
            apply.setFundationResultDetail((result.getString("fundationResultDetail").equals("null") ? "" : result.getString("fundationResultDetail")));// 申请结果的信息 （筛选结果信息）
            drugPoint.setDetailPlace((result.getString("detailPlace").equals("null") ? "" : result.getString("detailPlace")));// 寄送药品的地址
            drugPoint.setGetDrugs((result.getString("getDrugs").equals("null") ? "" : result.getString("getDrugs")));// 取药联系人电话
            // Only the exact text "true" gives true; "false", "null", "True" or any other text
            // gives false.
            apply.setCheckDoctorComplete((result.getString("isCheckDoctorComplete").equals("true") ? true : false));// 审核医生信息完成状态
            apply.setCollarDrugComplete((result.getString("isCollarDrugComplete").equals("true") ? true : false));// 领药信息完整性
            apply.setUserinfoComplete((result.getString("isUserinfoComplete").equals("true") ? true : false));// 个人信息 状态
            apply.setGeneralInfoComplete((result.getString("isGeneralInfoComplete").equals("true") ? true : false));// 签字筛选条件完整性
            apply.setPhasenum(result.getString("phasenum"));// 第几期
            apply.setDrugsWay(result.getString("drugsWay"));//  领取方式
            apply.setPatientsignimgurl(result.getString("patientsignimgurl"));// 患者签字图片地址
            apply.setPatientsignid(result.getString("patientsignid"));// 患者签字图片id值
            drugPoint.setPlace((result.getString("place").equals("null") ? "" : result.getString("place")));// 领取药物的地址
            drugPoint.setPlaceid(result.getString("placeid"));// 领取的地址id
            drugPoint.setProjectid((result.getString("projectid").equals("null") ? "" : result.getString("projectid")));//  项目id
            drugPoint.setReceiver((result.getString("receiver").equals("null") ? "" : result.getString("receiver")));//  收货信息
            apply.setRule(result.getString("rule"));// 机构规定信息
            drugPoint.setSendDrugPoint((result.getString("sendDrugPoint").equals("null") ? "" : result.getString("sendDrugPoint")));// 寄送药品的药店或者医院
            drugPoint.setShopid((result.getString("shopid").equals("null") ? "" : result.getString("shopid")));//寄送药品id
            drugPoint.setTelephone((result.getString("telephone").equals("null") ? "" : result.getString("telephone")));// 电话
            drugPoint.setZipCode((result.getString("zipCode").equals("null") ? "" : result.getString("zipCode")));// 邮政编码

            // userinfo must be a JSON object. If it is missing, apply keeps the fields set above
            // but gets neither drugPoint nor basicData.
            JSONObject userinfo = result.getJSONObject("userinfo");// 患者基本信息对象

            PersonBasicData basicData = new PersonBasicData();
            IdCard cardfront = new IdCard();
            IdCard cardback = new IdCard();
            // When idFront reads as "null", both cards get an empty id and url and idBack is never
            // read. Otherwise idFront and idBack must both be objects, each with imageid and
            // imageUrl.
            if (userinfo.getString("idFront").equals("null")) {
                cardback.setImageid("");
                cardback.setImageUrl("");
                cardfront.setImageid("");
                cardfront.setImageUrl("");
            } else {
                JSONObject jsonidcardfront = userinfo.getJSONObject("idFront");// 身份证正面照片
                JSONObject jsonidcardback = userinfo.getJSONObject("idBack");// 身份证反面照片
                cardfront.setImageid(jsonidcardfront.getString("imageid").equals("null") ? "" : jsonidcardfront.getString("imageid"));// 身份证正面照片id
                cardfront.setImageUrl(jsonidcardfront.getString("imageUrl").equals("null") ? "" : jsonidcardfront.getString("imageUrl"));// 身份证正面照片url
                cardback.setImageid(jsonidcardback.getString("imageid").equals("null") ? "" : jsonidcardback.getString("imageid"));// 身份证反面照片id
                cardback.setImageUrl(jsonidcardback.getString("imageUrl").equals("null") ? "" : jsonidcardback.getString("imageUrl"));// 身份证反面照片url
            }
            basicData.setUserName((userinfo.getString("userName").equals("null") ? "" : userinfo.getString("userName")));// 真实姓名
            basicData.setRelation((userinfo.getString("relation").equals("null") ? "" : userinfo.getString("relation")));// 患者与用户的关系
            basicData.setMobile((userinfo.getString("mobile").equals("null") ? "" : userinfo.getString("mobile")));// 用户的手机号码
            basicData.setIdFront(cardfront);
            basicData.setIdCard((userinfo.getString("idCard").equals("null") ? "" : userinfo.getString("idCard")));// 身份证号
            basicData.setIdBack(cardback);
            basicData.setHeadImg((userinfo.getString("headImg").equals("null") ? "" : userinfo.getString("headImg")));// 头像
            basicData.setGender(userinfo.getString("gender"));// 患者性别
            basicData.setEmergencyTel((userinfo.getString("emergencyTel").equals("null") ? "" : userinfo.getString("emergencyTel")));// 紧急联系人电话
            basicData.setEmergencyPerson((userinfo.getString("emergencyPerson").equals("null") ? "" : userinfo.getString("emergencyPerson")));// 紧急联系人
            basicData.setBirthday((userinfo.getString("birthday").equals("null") ? "" : userinfo.getString("birthday")));// 生日
            apply.setDrugPoint(drugPoint);
            apply.setBasicData(basicData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apply;
    }


    /**
     *解析全部医生的json解析
     */
    public static ArrayList<AllDoctor> ParseAllDoctor(String code){
        ArrayList<AllDoctor> allDoctors = new ArrayList<AllDoctor>();
        try {
            JSONObject jsonobject = new JSONObject(code);
            JSONArray result = jsonobject.getJSONArray("result");
            // Doctors are appended one at a time, so a JSONException in element k returns the k
            // doctors parsed before it.
            for(int i=0;i<result.length();i++){
                JSONObject jsonobject1 = result.getJSONObject(i);
                AllDoctor allDoctor = new AllDoctor();
                allDoctor.setUserId(jsonobject1.getString("userId"));
                allDoctor.setUserName(jsonobject1.getString("userName"));
                allDoctor.setHeadImg(jsonobject1.getString("headImg"));
                allDoctor.setJobTitle(jsonobject1.getString("jobTitle").equals("null") ? "" : jsonobject1.getString("jobTitle"));
                allDoctor.setSkillInfo(jsonobject1.getString("skillInfo").equals("null") ? "" : jsonobject1.getString("skillInfo"));
                // This key starts with a capital I, unlike the other price keys.
                allDoctor.setInteractionPrice(jsonobject1.getString("InteractionPrice"));
                allDoctor.setTelPrice(jsonobject1.getString("telPrice"));
                allDoctor.setAddPrice(jsonobject1.getString("addPrice"));
                allDoctor.setStarNum(jsonobject1.getString("starNum"));
                allDoctor.setBadgeImg(jsonobject1.getString("badgeImg"));
                allDoctor.setRecIndex(jsonobject1.getString("recIndex"));
                allDoctor.setAddOn(jsonobject1.getString("addOn"));
                allDoctor.setFreeOn(jsonobject1.getString("freeOn"));
                allDoctor.setPhoneOn(jsonobject1.getString("phoneOn"));
                allDoctor.setPtOn(jsonobject1.getString("ptOn"));
                allDoctor.setHospitalName(jsonobject1.getString("hospitalName").equals("null") ? "" : jsonobject1.getString("hospitalName"));
                allDoctor.setAdminisName(jsonobject1.getString("adminisName").equals("null") ? "" : jsonobject1.getString("adminisName"));
                // The value passed to setAdmintitlename is read from the "teachtitlename" key.
                allDoctor.setAdmintitlename(jsonobject1.getString("teachtitlename").equals("null") ? "" : jsonobject1.getString("teachtitlename"));
                allDoctors.add(allDoctor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allDoctors;
    }

    /**
       *解析全部医院
      */
    public static ArrayList<project_hospital> ParseAllHospital(String code){
        ArrayList<project_hospital> allhospitals = new ArrayList<project_hospital>();
        try {
            JSONObject jsonobject = new JSONObject(code);
            JSONArray result = jsonobject.getJSONArray("result");
            // The same partial-result rule applies as in ParseAllDoctor: hospitals before a
            // failing element are kept. No field here turns "null" into empty.
            for(int i=0;i<result.length();i++){
                project_hospital allhospitl = new project_hospital();
                    JSONObject items = result.getJSONObject(i);
                   allhospitl.setRecordId(items.getString("recordId"));  //记录编号
                   allhospitl.setThumbnailurl(items.getString("thumbnailurl"));//缩略图地址
                   allhospitl.setHospitalName(items.getString("hospitalName"));//医院名字
                   allhospitl.setDetailAddress(items.getString("detailAddress"));//详细地址
                   allhospitl.setOpenTime(items.getString("openTime"));//开放时间
                   allhospitl.setPhoneNum(items.getString("phoneNum"));//电话号码
                allhospitals.add(allhospitl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allhospitals;
    }


    /**
      *解析我的申请列表数据
     */
    public static MineApply_List parseMyApplyList(String code) {
        MineApply_List project_list = new MineApply_List();
        ArrayList<MineApply> item_list = new ArrayList<MineApply>();
        try {
            JSONObject jsonobject = new JSONObject(code);
            JSONArray jsonarray = jsonobject.getJSONArray("result");
            List<Integer> item_num = new ArrayList<Integer>();// 初始化大项目数字
            List<String > item_name = new ArrayList<String >();// 初始化大项目名字
            List<String > item_id = new ArrayList<String>();  // 初始化大项目的id
            // As in parseprojectlist, this single element is the number of categories.
            item_num.add(jsonarray.length());// 返回大项目的数字
            for(int i = 0; i < jsonarray.length(); i++){
                // Title rows (type 0) reuse recordId for the category id and projectName for the
                // category name, so readers must check the type before using those fields.
                MineApply item_title = new MineApply();
                JSONObject item_object = jsonarray.getJSONObject(i);// 获得大项目的类型
                item_title.setRecordId(item_object.getString("categoryId"));
                item_title.setProjectName(item_object.getString("categoryName"));
                item_title.setType(0);// 标志为我的申请的标题
                item_list.add(item_title);
                item_id.add(item_object.getString("categoryId"));
                item_name.add(item_object.getString("categoryName"));
                // The comparison is on the string "2". That category reads "projectlist" as
                // project rows (type 2); every other category reads "list" as application rows
                // (type 1). For example, categories 1 and 2 with 2 and 3 entries give: title, 2
                // type-1 rows, title, 3 type-2 rows.
                if(item_object.getString("categoryId").equals("2")){
                    JSONArray list = item_object.getJSONArray("projectlist");  // categoryId 等于2 时解析项目列表
                    for(int j=0;j<list.length();j++){
                        JSONObject item = list.getJSONObject(j);
                        MineApply items = new MineApply();
                        items.setRecordId(item.getString("recordId"));  //项目编号
                        items.setThumbnailurl(item.getString("thumbnailurl"));//缩略图地址
                        items.setProjectName(item.getString("projectName"));//项目名字
                        items.setDrugEffect(item.getString("drugEffect"));//外文缩写
                        items.setDrugNum(item.getString("drugNum"));//药物剂量
                        items.setExistingNum(item.getString("existingNum"));//剩余人数
                        // The start and end times must contain "T", as in parseprojectlist.
                        items.setStartTime(item.getString("startTime").substring(0, item.getString("startTime").indexOf("T")));//项目开始时间
                        items.setEndTime(item.getString("endTime").substring(0, item.getString("endTime").indexOf("T")));//项目结束时间
                        items.setLineNum(item.getString("lineNum"));//线下报名编号
                        items.setCategoryId(item.getString("categoryId"));//项目归属类型
                        items.setCategoryName(item.getString("categoryName"));//项目归属名字
                        // Unlike parseprojectlist, projectStatus, projectNum and projectTotalNum
                        // are kept as strings here.
                        items.setProjectStatus(item.getString("projectStatus"));//申请只读状态
                        items.setProjectNum(item.getString("projectNum"));//报名人数
                        items.setProjectTotalNum(item.getString("projectTotalNum"));//项目总人数
                        items.setType(2);//标志为我的申请中对应的项目
                        item_list.add(items);
                    }
                }else{
                    JSONArray list = item_object.getJSONArray("list");  // 其他分类解析申请列表
                    for(int j=0;j<list.length();j++){
                        JSONObject item = list.getJSONObject(j);
                        MineApply items = new MineApply();
                        items.setRecordId(item.getString("recordId"));  //项目编号
                        items.setApplyid(item.getString("applyid"));//申请id值
                        items.setThumbnailurl(item.getString("thumbnailurl"));//缩略图地址
                        items.setProjectName(item.getString("projectName"));//项目名字
                        items.setDrugLocation(item.getString("drugLocation"));//药物领取地址
                        items.setSentmethod(item.getString("sentmethod"));//药物送达方式
                        // Among the application-row fields, only applicationDoctor turns "null"
                        // into empty.
                        items.setApplicationDoctor(item.getString("applicationDoctor").equals("null") ? "" : item.getString("applicationDoctor"));//申请医生
                        items.setAddTime(item.getString("addTime"));//申请时间
                        items.setProjectNum(item.getString("projectNum"));//报名人数
                        items.setProjectTotalNum(item.getString("projectTotalNum"));//项目总人数
                        items.setProjectStatus(item.getString("projectStatus"));//申请整体进度
                        items.setType(1);//标志为我的申请的列表
                        item_list.add(items);
                    }
                }
            }
            // As in parseprojectlist, these run only if every category parsed.
            project_list.setCategorynum(item_num);
            project_list.setCategoryId(item_id);
            project_list.setCategoryName(item_name);
            project_list.setItems(item_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return project_list;
    }

    // 解析医院详情
    public static HospitalDetail parseHospitalDetail(String code) {
        HospitalDetail result = new HospitalDetail();
        try {
            // Reads the same six fields as one ParseAllHospital element, but from a single
            // "result" object.
            JSONObject jsonobject = new JSONObject(code);
            JSONObject jsonResult = jsonobject.getJSONObject("result");
            result.setRecordId(jsonResult.getString("recordId"));  //记录编号
            result.setThumbnailurl(jsonResult.getString("thumbnailurl"));//缩略图地址
            result.setHospitalName(jsonResult.getString("hospitalName"));//医院名字
            result.setDetailAddress(jsonResult.getString("detailAddress"));//详细地址
            result.setOpenTime(jsonResult.getString("openTime"));//开放时间
            result.setPhoneNum(jsonResult.getString("phoneNum"));//电话号码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 解析物流信息
    public static LogisticsInfo parseLogistics(String data) {
        // status and message come from the top level and are read before "result", so they keep
        // their values when "result" is missing or incomplete. A JSONException is logged and the
        // object filled so far is returned.
        LogisticsInfo result = new LogisticsInfo();
        try {
            JSONObject jsonobject = new JSONObject(data);
            result.setStatus(jsonobject.getInt("status"));
            result.setMessage(jsonobject.getString("message"));
            JSONObject jsonResult = jsonobject.getJSONObject("result");
            // The three logistics fields are copied as read; the text "null" is not turned into
            // empty here.
            result.setLogisticsFrom(jsonResult.getString("logisticsFrom"));
            result.setLogisticsNum(jsonResult.getString("logisticsNum"));
            result.setLogisticsTelephone(jsonResult.getString("logisticsTelephone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 解析领药二维码信息
    public static DrugQRCodeInfo parseDrugQRCode(String data) {
        // Catches every Exception, not only JSONException. Any failure is logged and returns the
        // partly filled object, and fields read before it keep their values.
        DrugQRCodeInfo result = new DrugQRCodeInfo();
        try{
            JSONObject jsonobject = new JSONObject(data);
            result.setStatus(jsonobject.getInt("status"));
            result.setMessage(jsonobject.getString("message"));
            JSONObject jsonResult = jsonobject.getJSONObject("result");
            // Only qrEffectiveDate and hospitalName turn the text "null" into empty; qrNum,
            // hospitalId, materials and process are copied as read.
            result.setQREffectiveDate(jsonResult.getString("qrEffectiveDate").equals("null") ? "" : jsonResult.getString("qrEffectiveDate"));
            result.setQRNum(jsonResult.getString("qrNum"));
            result.setHospitalId(jsonResult.getString("hospitalId"));
            result.setHospitalName(jsonResult.getString("hospitalName").equals("null") ? "" : jsonResult.getString("hospitalName"));
            result.setMaterials(jsonResult.getString("materials"));
            result.setProcess(jsonResult.getString("process"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
