package com.calvitia.sports.api.base;

public abstract class SimpleResponseHandler extends
		PaopaoResponseHandler {

	@Override
	public void onSuccess(BaseResponseInfo response) {

		// Only a zero code calls success(). A nonzero code arriving here calls neither success()
		// nor error().
		if (response.getCode() == 0)success();
	}

	@Override
	public void onError(BaseResponseInfo response) {
		error(response.getMessage());
	}
	
	public abstract void success();
	
	public abstract void error(String msg);
}
