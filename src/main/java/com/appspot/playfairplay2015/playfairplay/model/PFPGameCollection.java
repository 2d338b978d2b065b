package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for PFPGameCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPGameCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<PFPGamePostApi> games;

  /**
   * @return value or {@code null} for none
   */
  public List<PFPGamePostApi> getGames() {
    // Null, not an empty list, when the JSON has no "games" key.
    return games;
  }

  /**
   * @param games games or {@code null} for none
   */
  public PFPGameCollection setGames(List<PFPGamePostApi> games) {
    // Stores the caller's list reference as is, so later changes to that list show up here and in
    // the serialized JSON.
    this.games = games;
    return this;
  }

  @Override
  public PFPGameCollection set(String fieldName, Object value) {
    return (PFPGameCollection) super.set(fieldName, value);
  }

  @Override
  public PFPGameCollection clone() {
    return (PFPGameCollection) super.clone();
  }

}
