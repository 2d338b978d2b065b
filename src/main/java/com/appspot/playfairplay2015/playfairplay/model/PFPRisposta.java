package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for PFPRisposta.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPRisposta extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public PFPRisposta setMessage(String message) {
    // A null message is left out of the JSON. Other keys in a parsed payload are kept as unknown
    // keys, not dropped.
    this.message = message;
    return this;
  }

  @Override
  public PFPRisposta set(String fieldName, Object value) {
    // The cast narrows set() to PFPRisposta for chaining.
    return (PFPRisposta) super.set(fieldName, value);
  }

  @Override
  public PFPRisposta clone() {
    return (PFPRisposta) super.clone();
  }

}
