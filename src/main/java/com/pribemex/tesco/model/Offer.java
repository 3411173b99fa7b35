/*
 * Serializable data holder for one offer, filled field by field from the server's reply and passed
 * between screens as the "selected_offer" intent extra.
 */
package com.pribemex.tesco.model;

import java.io.Serializable;

/**
 * One offer as the server lists it. offerLink is the folder of the full page images,
 * smallThumbLink the folder of the page thumbnails, thumbLink the cover image.
 */
public class Offer implements Serializable {
	public String offerId;

	public String marketId;

	public String marketName;

	public String offerName;

	public String offerLink;

	public String thumbLink;

	public String smallThumbLink;

	public String validTo;

	public String details;

	public int pageCount;
}
