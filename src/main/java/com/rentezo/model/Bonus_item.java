/*
 * Mutable holder for one reward entry with four string fields declared on one line: reward,
 * typeid, scoreDate and typename. Each getter returns the stored value unchanged, which is null
 * until it is set.
 */
package com.rentezo.model;

public class Bonus_item {
private String reward,typeid,scoreDate,typename;

public String getReward() {
	return reward;
}

public void setReward(String reward) {
	this.reward = reward;
}

public String getTypeid() {
	return typeid;
}

public void setTypeid(String typeid) {
	this.typeid = typeid;
}

public String getScoreDate() {
	return scoreDate;
}

public void setScoreDate(String scoreDate) {
	this.scoreDate = scoreDate;
}

public String getTypename() {
	return typename;
}

public void setTypename(String typename) {
	this.typename = typename;
}
}
