/*
 * Serializable holder for the inputs of a team activity: name, start, end and signup times as
 * strings, address, text, coordinates, a map image URL, remote and local image URL lists, required
 * and optional field strings with matching SignupInfoCommItem lists, a team id and a push flag.
 * Every setter returns this, so the object can be filled in one chained expression, e.g. new
 * RunTeamActiveCreateInputEntity().setTeam_id(id).setName(n). No setter checks its argument or
 * links related fields.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet.SignupInfoCommItem;

import java.io.Serializable;
import java.util.List;

public class RunTeamActiveCreateInputEntity implements Serializable{

	private String name;
	/**
	 * Times are plain strings. Nothing here parses them or checks that start comes before end or
	 * that signup ends before the start, so callers own both the format and the order.
	 */
	private String start_datetime;
	private String end_datetime;
	private String signup_start_datetime;
	private String signup_end_datetime;
	private String address;
	private String content;
	/**
	 * Coordinates default to 0.0 when never set, and that is a valid point, so an unset location
	 * cannot be told apart from one at 0,0.
	 */
	private double latitude;
	private double longtitude;
	//地图的截图
	private String map_image_url;
	
	private List<String> imag_url;
	/**
	 * imag_url and local_imag_url are separate lists, and nothing here keeps their lengths or
	 * order matched.
	 */
	private List<String> local_imag_url;
	/**
	 * The fields_required/fields_optional strings and the requiredSelectItems/optionalSelectItems
	 * lists are set independently. A caller that changes one side must update the other itself.
	 */
	private String fields_required;
	private String fields_optional;
	private long team_id;
	
	
	/**
	 * When these lists hold items, serializing the entity requires SignupInfoCommItem to be
	 * Serializable, otherwise writeObject throws NotSerializableException.
	 */
	private List<SignupInfoCommItem> requiredSelectItems;
	private List<SignupInfoCommItem> optionalSelectItems;
	
	/**
	 * An int that stays 0 unless setSend_push is called, and the class gives no meaning to any
	 * value.
	 */
	private int send_push;
	
	
	public long getTeam_id() {
		return team_id;
	}
	public RunTeamActiveCreateInputEntity setTeam_id(long team_id) {
		this.team_id = team_id;
		return this;
	}
	public String getName() {
		return name;
	}
	public RunTeamActiveCreateInputEntity setName(String name) {
		this.name = name;
		return this;
	}
	public String getStart_datetime() {
		return start_datetime;
	}
	public RunTeamActiveCreateInputEntity setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
		return this;
	}
	public String getEnd_datetime() {
		return end_datetime;
	}
	public RunTeamActiveCreateInputEntity setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
		return this;
	}
	public String getSignup_start_datetime() {
		return signup_start_datetime;
	}
	public RunTeamActiveCreateInputEntity setSignup_start_datetime(String signup_start_datetime) {
		this.signup_start_datetime = signup_start_datetime;
		return this;
	}
	public String getSignup_end_datetime() {
		return signup_end_datetime;
	}
	public RunTeamActiveCreateInputEntity setSignup_end_datetime(String signup_end_datetime) {
		this.signup_end_datetime = signup_end_datetime;
		return this;
	}
	public String getAddress() {
		return address;
	}
	public RunTeamActiveCreateInputEntity setAddress(String address) {
		this.address = address;
		return this;
	}
	public String getContent() {
		return content;
	}
	public RunTeamActiveCreateInputEntity setContent(String content) {
		this.content = content;
		return this;
	}
	public double getLatitude() {
		return latitude;
	}
	public RunTeamActiveCreateInputEntity setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}
	public double getLongtitude() {
		return longtitude;
	}
	public RunTeamActiveCreateInputEntity setLongtitude(double longtitude) {
		this.longtitude = longtitude;
		return this;
	}
	
	public List<String> getImag_url() {
		return imag_url;
	}
	public RunTeamActiveCreateInputEntity setImag_url(List<String> imag_url) {
		this.imag_url = imag_url;
		return this;
	}
	public List<String> getLocal_imag_url() {
		return local_imag_url;
	}
	public RunTeamActiveCreateInputEntity setLocal_imag_url(List<String> local_imag_url) {
		this.local_imag_url = local_imag_url;
		return this;
	}
	public String getFields_required() {
		return fields_required;
	}
	public RunTeamActiveCreateInputEntity setFields_required(String fields_required) {
		this.fields_required = fields_required;
		return this;
	}
	public String getFields_optional() {
		return fields_optional;
	}
	public RunTeamActiveCreateInputEntity setFields_optional(String fields_optional) {
		this.fields_optional = fields_optional;
		return this;
	}
	public String getMap_image_url() {
		return map_image_url;
	}
	public RunTeamActiveCreateInputEntity setMap_image_url(String map_image_url) {
		this.map_image_url = map_image_url;
		return this;
	}
	public List<SignupInfoCommItem> getRequiredSelectItems() {
		return requiredSelectItems;
	}
	public RunTeamActiveCreateInputEntity setRequiredSelectItems(List<SignupInfoCommItem> requiredSelectItems) {
		this.requiredSelectItems = requiredSelectItems;
		return this;
	}
	public List<SignupInfoCommItem> getOptionalSelectItems() {
		return optionalSelectItems;
	}
	public RunTeamActiveCreateInputEntity setOptionalSelectItems(List<SignupInfoCommItem> optionalSelectItems) {
		this.optionalSelectItems = optionalSelectItems;
		return this;
	}
	public int getSend_push() {
		return send_push;
	}
	public RunTeamActiveCreateInputEntity setSend_push(int send_push) {
		this.send_push = send_push;
		return this;
	}
	
	
	
}
