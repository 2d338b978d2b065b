package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for PFPUserApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPUserApi extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("avatar_url")
  private String avatarUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @Key("cover_url")
  private String coverUrl;

  /**
   * The value may be {@code null}.
   */
  @Key("family_name")
  private String familyName;

  /**
   * The value may be {@code null}.
   */
  @Key("first_name")
  private String firstName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gender;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String language;

  /**
   * The value may be {@code null}.
   */
  @Key("user_friends")
  private List<String> userFriends;

  /**
   * The value may be {@code null}.
   */
  @Key("user_id")
  private String userId;

  /**
   * @return value or {@code null} for none
   */
  public String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * @param avatarUrl avatarUrl or {@code null} for none
   */
  public PFPUserApi setAvatarUrl(String avatarUrl) {
    // avatar_url and cover_url are plain strings. Nothing here checks that they are well-formed
    // URLs.
    this.avatarUrl = avatarUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public PFPUserApi setCountry(String country) {
    // country, gender and language use a bare @Key, so their JSON names follow the field names.
    // Renaming them changes the wire keys.
    this.country = country;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCoverUrl() {
    return coverUrl;
  }

  /**
   * @param coverUrl coverUrl or {@code null} for none
   */
  public PFPUserApi setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFamilyName() {
    return familyName;
  }

  /**
   * @param familyName familyName or {@code null} for none
   */
  public PFPUserApi setFamilyName(String familyName) {
    // Stored under "family_name". "first_name" likewise differs from its Java name.
    this.familyName = familyName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * @param firstName firstName or {@code null} for none
   */
  public PFPUserApi setFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGender() {
    return gender;
  }

  /**
   * @param gender gender or {@code null} for none
   */
  public PFPUserApi setGender(String gender) {
    this.gender = gender;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLanguage() {
    return language;
  }

  /**
   * @param language language or {@code null} for none
   */
  public PFPUserApi setLanguage(String language) {
    this.language = language;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getUserFriends() {
    // This is null when "user_friends" was absent, and an empty list only if it was sent as an
    // empty array.
    return userFriends;
  }

  /**
   * @param userFriends userFriends or {@code null} for none
   */
  public PFPUserApi setUserFriends(List<String> userFriends) {
    // The caller's list is stored by reference, so later changes to it show up here and in the
    // serialized JSON.
    this.userFriends = userFriends;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public PFPUserApi setUserId(String userId) {
    // userId is a String under the key "user_id", and no format is enforced.
    this.userId = userId;
    return this;
  }

  @Override
  public PFPUserApi set(String fieldName, Object value) {
    // The cast keeps chained calls typed as PFPUserApi. GenericData.set returns the same instance.
    return (PFPUserApi) super.set(fieldName, value);
  }

  @Override
  public PFPUserApi clone() {
    return (PFPUserApi) super.clone();
  }

}
