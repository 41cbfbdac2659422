/*
 * Holds four summary values as strings, which Gson fills from JSON keys that have capitalized
 * names.
 */
package simi.android.microsixcall.model;

import com.google.gson.annotations.SerializedName;

public class RechangeData {
	/**
	 * Each annotation maps a JSON key, such as "PersonalAchievement", to the lower-camel field.
	 * Gson matches names case-sensitively, so without the annotation a key like "TeamAchievement"
	 * would not fill teamAchievement and the field would stay null.
	 */
	@SerializedName("PersonalAchievement")
	private String personalAchievement;
	@SerializedName("TeamAchievement")
	private String teamAchievement;
	@SerializedName("CumulativeRecharge")
	private String cumulativeRecharge;
	@SerializedName("CumulativeBack")
	private String cumulativeBack;

	public String getPersonalAchievement() {
		return personalAchievement;
	}

	public void setPersonalAchievement(String personalAchievement) {
		this.personalAchievement = personalAchievement;
	}

	public String getTeamAchievement() {
		return teamAchievement;
	}

	public void setTeamAchievement(String teamAchievement) {
		this.teamAchievement = teamAchievement;
	}

	public String getCumulativeRecharge() {
		return cumulativeRecharge;
	}

	public void setCumulativeRecharge(String cumulativeRecharge) {
		this.cumulativeRecharge = cumulativeRecharge;
	}

	public String getCumulativeBack() {
		return cumulativeBack;
	}

	public void setCumulativeBack(String cumulativeBack) {
		this.cumulativeBack = cumulativeBack;
	}

}
