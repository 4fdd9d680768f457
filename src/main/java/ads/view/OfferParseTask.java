/*
 * Turns a JSON payload into a list of Offer objects and hands the list to a result callback. run
 * checks that the payload is non-null and non-empty, or reports -700. parseOffers reads an array
 * of offer maps and one map of URL templates, then builds each offer and substitutes its key into
 * those templates. Any exception while parsing, such as a missing number field or an absent
 * required template, is logged and reported as -200. The list is delivered only after every item
 * is built, so one bad item fails the whole batch.
 */
package ads.view;

import nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses offers from a JSON payload and reports them to the callback.
 */
class OfferParseTask extends BaseTask {
	private final JSONObject json;

	/**
	 * May be null; every notification checks it first.
	 */
	private final ResultCallback listener;

    OfferParseTask(JSONObject json, Config config, ResultCallback callback) {
		super(NativeBridge.text(""), config);
		this.listener = callback;
		this.json = json;
	}

	/**
	 * Impression and click URLs are optional: a missing template yields null rather than an error.
	 */
	private String impressionUrl(Map<String, String> template, String key){
		String value = template.get(NativeBridge.text(""));
		if(value == null)return null;
		return value.replace(NativeBridge.text(""), key);
	}

	private String clickUrl(Map<String, String> template, String key){
		String value = template.get(NativeBridge.text(""));
		if(value == null)return null;
		return value.replace(NativeBridge.text(""), key);
	}

	/**
	 * Tracking and fallback templates are required; the exception thrown here is caught in run and
	 * reported as -200.
	 */
	private String trackingUrl(Map<String, String> template, String key){
		String value = template.get(NativeBridge.text(""));
		if(!StringUtils.hasText(value)){
			throw new IllegalArgumentException(NativeBridge.text(""));
		}
		return value.replace(NativeBridge.text(""), key);
	}

	private String fallbackUrl(Map<String, String> template, String key, String defaultValue){
		String value = template.get(NativeBridge.text(""));
		if(!StringUtils.hasText(value)){
			throw new IllegalArgumentException(NativeBridge.text(""));
		}
		// A null default is replaced before substitution because String.replace throws
		// NullPointerException on a null replacement.
		if (defaultValue == null) {
			defaultValue = NativeBridge.text("");
		}
		return value.replace(NativeBridge.text(""), key).replace(NativeBridge.text(""), defaultValue);
	}

	private void parseOffers(JSONObject json) throws JSONException{
		List<Map<String, String>> offers = JsonUtils.toList(json.getJSONArray(NativeBridge.text("")));
		Map<String, String> urlTemplates = JsonUtils.toMap(json.getJSONObject(NativeBridge.text("")));
		// Presized to the number of offer entries, since each entry yields exactly one offer or
		// aborts the parse.
		List<Offer> results = new ArrayList<>(offers.size());
		for(Map<String, String> item : offers){
			String offerId = item.get(NativeBridge.text(""));
			// The same id fills the key and every URL template. Float.parseFloat and
			// Long.parseLong throw on a missing or malformed value, which ends the whole parse.
			Offer offer = new OfferBuilder().setId(item.get(NativeBridge.text(""))).setTitle(item.get(NativeBridge.text("")))
					.setDescription(item.get(NativeBridge.text("")))
					.setCategory(item.get(NativeBridge.text("")))
					.setBrand(item.get(NativeBridge.text("")))
					.setName(item.get(NativeBridge.text("")))
					.setPrice(item.get(NativeBridge.text("")))
					.setCode(item.get(NativeBridge.text("")))
					.setCurrency(item.get(NativeBridge.text("")))
					.setImage(item.get(NativeBridge.text("")))
					.setLink(item.get(NativeBridge.text("")))
					.setRating(Float.parseFloat(item.get(NativeBridge.text(""))))
					.setKey(offerId)
					.setTrackingUrl(trackingUrl(urlTemplates, offerId))
					.setFallbackUrl(fallbackUrl(urlTemplates, offerId, item.get(NativeBridge.text(""))))
					.setClickUrl(clickUrl(urlTemplates, offerId))
					.setImpressionUrl(impressionUrl(urlTemplates, offerId))
					.setExpiresAt(Long.parseLong(item.get(NativeBridge.text(""))))
					.setTracker(tracker)
                    .build();
			results.add(offer);
			tracker.getLog().info(NativeBridge.text(""), NativeBridge.text("") + offer.getId());
		}
		if(this.listener != null){
			this.listener.onResult(results);
		}
	}

	@Override
	public void run() {
		try {
			if(json != null && json.length() > 0){
				parseOffers(json);
			}else{
				notifyError(-700);
			}
		} catch (Exception e) {
			tracker.getLog().error(NativeBridge.text(""), NativeBridge.text(""), e);
			notifyError(-200);
		}
	}

	/**
	 * Exceptions thrown by the callback are logged and swallowed, so reporting an error never
	 * propagates out of run.
	 */
	void notifyError(int error){
		try{
			if(this.listener != null){
				this.listener.onError(error);
			}
		} catch (Exception e){
			tracker.getLog().error(NativeBridge.text(""), NativeBridge.text(""), e);
		}

	}
	
}
