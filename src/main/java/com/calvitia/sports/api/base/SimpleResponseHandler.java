package com.calvitia.sports.api.base;

public abstract class SimpleResponseHandler extends
		PaopaoResponseHandler {

	@Override
	public void onSuccess(BaseResponseInfo response) {

		// Only a zero code calls success(). A nonzero code arriving here calls error() with the
		// server's message; a null response calls error() with no message.
		if (response != null && response.getCode() == 0)success();
		else error(response == null ? null : response.getMessage());
	}

	@Override
	public void onError(BaseResponseInfo response) {
		error(response == null ? null : response.getMessage());
	}
	
	public abstract void success();
	
	public abstract void error(String msg);
}
