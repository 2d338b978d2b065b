package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for PFPCommentApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPCommentApi extends GenericJson {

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
  public PFPCommentApi setCommentedAt(DateTime commentedAt) {
    // The JSON key is the @Key name "commented_at", not the field name, so renaming this field
    // leaves the wire format unchanged.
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
  public PFPCommentApi setText(String text) {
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
  public PFPCommentApi setUserTeam(String userTeam) {
    this.userTeam = userTeam;
    return this;
  }

  /**
   * Narrows the return type so chained calls stay typed as PFPCommentApi. The cast holds because
   * GenericData.set returns the same instance.
   */
  @Override
  public PFPCommentApi set(String fieldName, Object value) {
    return (PFPCommentApi) super.set(fieldName, value);
  }

  @Override
  public PFPCommentApi clone() {
    // super.clone keeps the runtime class, so this cast holds.
    return (PFPCommentApi) super.clone();
  }

}
