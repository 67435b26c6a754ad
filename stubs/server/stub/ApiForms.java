/*
 * Part of the stand-in API server: the paths of dynamic forms: templates, stored form data, picture uploads.
 * Tables (seed/forms.json): formTemplates (templateid, templatename, templatetype, btype, projects it serves,
 * templatecontent: a FORM or LISTFORM template), formData (one row per application and template: recordid = the project,
 * applyid = the application, templateid, templateData as the form last saved it, iscompleted, score).
 * The questionnaires (ApiProject) use the same two paths, so ApiProject answers them for both its tables
 * and these.
 */
package stub;

public final class ApiForms {

	private ApiForms() {
	}

	public static void register() {
		// getTemplate and postEvaluationFormResult: ApiProject, which serves the questionnaires and these tables
	}
}
