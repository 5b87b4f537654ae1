/*
 * Serializable bag of public fields describing a user: identity, profile text, location names and
 * codes, school, grade, agency, avatar and logo. TutorVideoPresenter reads the logged-in user's
 * school_id when it builds its requests.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public long user_id;
	public String phone;
	public String code;
	public int teacher_id;
	public String real_name;
	public String nick_name;
	public String signature;
	public int sex;
	public String password;
	public int grade_id;
	public int school_id;
	public int agency_id;
	public int id_type;
	public int birthday;
	public String birthday_str;
	public String area_name;
	public String city_name;
	public String province_name;
	public String area_code;
	public String city_code;
	public String province_code;
	public String school_name;
	public int school_type;
	public long avatar_id;
	public String avatar_url;
	public long logo_id;
	public String logo_url;
	public String agency_name;
	public String grade_name;
	public int requestType = 0;
}
