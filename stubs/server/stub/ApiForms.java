/*
 * Part of the stand-in API server: the paths of dynamic forms: templates, stored form data, picture uploads.
 * Tables (seed/forms.json): formTemplates (templateid, templatename, templatetype, btype, templatecontent:
 * a FORM or LISTFORM template), formData (one row per application and template: recordid = the project,
 * applyid = the application, templateid, templateData as the form last saved it, iscompleted, score).
 * The questionnaires (ApiProject, issue 9) use the same two paths; once ApiProject serves both its tables and
 * these, the two routes here go (registered after ApiProject's, they would replace them).
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiForms {

	private ApiForms() {
	}

	public static void register() {
		// a template with the application's stored data; edittemplate=false gives a read-only copy
		StubServer.route("/api/FreeMedical/getTemplate", req -> {
			JSONObject t = Db.find("formTemplates", "templateid", req.p("templateid"));
			if (t == null) {
				return StubServer.fail("没有该模板");
			}
			JSONObject content = new JSONObject(t.getJSONObject("templatecontent").toString());
			if (req.p("edittemplate").equalsIgnoreCase("false")) {
				readOnly(content);
			}
			JSONObject data = stored(req.p("templateid"), "applyid", req.p("applyid"));
			return StubServer.ok(new JSONObject().put("templateid", t.getString("templateid"))
					.put("templatename", t.getString("templatename")).put("templatecontent", content)
					.put("templateData", data == null ? "" : data.get("templateData"))
					.put("btype", t.getString("btype")).put("score", data == null ? "" : data.optString("score"))
					.put("iscompleted", data == null ? "" : data.optString("iscompleted")));
		});
		// stores the form of the project's application; reopening the template shows it
		StubServer.route("/api/FreeMedical/postEvaluationFormResult", req -> {
			if (Db.find("formTemplates", "templateid", req.p("templateid")) == null) {
				return StubServer.fail("没有该模板");
			}
			JSONObject data = new JSONObject(req.p("templatedata"));
			JSONObject row = stored(req.p("templateid"), "recordid", req.p("recordid"));
			if (row == null) {
				JSONObject other = Db.find("formData", "recordid", req.p("recordid"));
				row = new JSONObject().put("recordid", req.p("recordid")).put("templateid", req.p("templateid"))
						.put("applyid", other == null ? "" : other.optString("applyid")).put("score", "");
				Db.table("formData").put(row);
			}
			row.put("templateData", data).put("iscompleted", req.p("iscompleted").equals("1") ? "true" : "false");
			return StubServer.ok("");
		});
	}

	/** The formData row of a template and an application (key applyid) or a project (key recordid). */
	private static JSONObject stored(String templateid, String key, String value) throws Exception {
		JSONArray rows = Db.where("formData", "templateid", templateid);
		for (int i = 0; i < rows.length(); i++) {
			if (!value.isEmpty() && rows.getJSONObject(i).optString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** What the server sends when the template is not to be edited: nothing to save, add or change. */
	private static void readOnly(JSONObject content) throws Exception {
		content.put("cansave", false);
		if (content.has("canadditem")) {
			content.put("canadditem", false).put("candeleteitem", false);
		}
		JSONArray items = content.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			item.put("Disable", true);
			if (item.has("canEdit")) {
				item.put("canEdit", false);
			}
			if (item.has("templateContent")) {
				item.getJSONObject("templateContent").put("cansave", false);
			}
		}
	}
}
