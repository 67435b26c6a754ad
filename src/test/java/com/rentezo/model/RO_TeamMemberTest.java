/*
 * Checks RO_TeamMember parsing both through a full team detail reply handed to RO_TeamInfo.parser
 * and directly through RO_TeamMember.parserList. The team test builds members of types 3, 1, 2 and
 * 3 and expects the type-1 member as the manager and exactly two members in the normal list, led
 * by the first type-3 one.
 */
package com.rentezo.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RO_TeamMember.parserList as the team detail reply reaches it through RO_TeamInfo.parser. */
@RunWith(RobolectricTestRunner.class)
public class RO_TeamMemberTest {

	/**
	 * Builds one member object whose name and image path derive from the id; position is spliced
	 * in unquoted, so callers pass either a quoted string or the bare JSON literal null.
	 */
	private static String member(String id, String type, String position) {
		return "{\"doctorid\":\"" + id + "\",\"doctorname\":\"医生" + id + "\",\"imagepath\":\"http://api.clinic.example/img/" + id
				+ ".png\",\"position\":" + position + ",\"membertype\":\"" + type + "\",\"speiality\":\"肿瘤\",\"hospital\":\"协和医院\"}";
	}

	@Test
	public void teamDetailSplitsManagerAndMembers() {
		String reply = "{\"status\":\"1\",\"result\":{\"teamid\":\"7\",\"teamname\":\"团队\",\"teamimgid\":\"1\",\"isServiceOpen\":\"1\","
				+ "\"teamimgidpath\":\"\",\"teamContent\":\"\",\"teamExpertise\":\"\",\"teamtype\":\"1\",\"fromname\":\"\",\"price\":100,"
				+ "\"member\":[" + member("2002", "3", "null") + "," + member("2001", "1", "\"主任医师\"") + ","
				+ member("2003", "2", "null") + "," + member("2004", "3", "\"医师\"") + "],"
				+ "\"hospital\":[{\"hospitalName\":\"协和医院\"}]}}";
		// The member array sits under result.member next to the team fields, so parsing goes
		// through RO_TeamInfo rather than parserList alone.
		RO_TeamInfo team = RO_TeamInfo.parser(reply);
		RO_TeamMember mgr = team.getManager();
		assertEquals("2001", mgr.getDoctorid());
		assertEquals("医生2001", mgr.getDoctorname());
		assertEquals("主任医师", mgr.getPosition());
		assertEquals("http://api.clinic.example/img/2001.png", mgr.getImagepath());
		assertEquals("协和医院", mgr.getHospital());
		assertEquals("肿瘤", mgr.getSpeiality());
		List<RO_TeamMember> normal = team.getNormalMember();
		assertEquals(2, normal.size());
		assertEquals("2002", normal.get(0).getDoctorid());
		// A JSON null position comes back as the four-letter string "null", not as a Java null.
		assertEquals("null", normal.get(0).getPosition());
		assertEquals("协和医院", team.getHospitalName());
	}

	@Test
	public void memberWithoutKeyEndsTheList() {
		// The second object carries only doctorid; parsing stops there, so just the complete first
		// member is returned, and an empty array gives an empty list.
		List<RO_TeamMember> list = RO_TeamMember.parserList("[" + member("2001", "1", "null") + ",{\"doctorid\":\"2002\"}]");
		assertEquals(1, list.size());
		assertEquals(0, RO_TeamMember.parserList("[]").size());
	}
}
