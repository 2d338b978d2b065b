package com.appspot.playfairplay2015.playfairplay;

/**
 * Playfairplay request initializer for setting properties like key and userIp.
 */
public class PlayfairplayRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
