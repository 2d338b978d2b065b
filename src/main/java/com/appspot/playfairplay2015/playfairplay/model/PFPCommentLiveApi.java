package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for PFPCommentLiveApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPCommentLiveApi extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("commented_at")
  private DateTime commentedAt;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String text;

  /**
   * The value may be {@code null}.
   */
  @Key("user_team")
  private String userTeam;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCommentedAt() {
    return commentedAt;
  }

  /**
   * @param commentedAt commentedAt or {@code null} for none
   */
  public PFPCommentLiveApi setCommentedAt(DateTime commentedAt) {
    this.commentedAt = commentedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getText() {
    return text;
  }

  /**
   * @param text text or {@code null} for none
   */
  public PFPCommentLiveApi setText(String text) {
    // "text" has a bare @Key, so its JSON name is the field name. Renaming the field changes the
    // wire key.
    this.text = text;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserTeam() {
    return userTeam;
  }

  /**
   * @param userTeam userTeam or {@code null} for none
   */
  public PFPCommentLiveApi setUserTeam(String userTeam) {
    // Stored under "user_team". A null value is left out of the serialized JSON.
    this.userTeam = userTeam;
    return this;
  }

  /**
   * GenericData.set returns the same instance, which lets the cast narrow the type for chained
   * calls.
   */
  @Override
  public PFPCommentLiveApi set(String fieldName, Object value) {
    return (PFPCommentLiveApi) super.set(fieldName, value);
  }

  @Override
  public PFPCommentLiveApi clone() {
    return (PFPCommentLiveApi) super.clone();
  }

}
