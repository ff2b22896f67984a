/*
 * Enumerates five passport types whose declaration order matches the int codes 0 to 4 that
 * valueOf(int) accepts.
 */
package com.calvitia.sports.enums;

public enum PassportType {
	PPPassportTypeSN,
	PPPassportTypeQQ,
	PPPassportTypeWB,
	PPPassportTypeWX,
	PPPassportTypePhone;

	/**
	 * Maps 0 to 4 to the constant in the same position. Any other int, such as 5 or -1, falls
	 * through the switch and returns null, so callers must check the result.
	 */
	public static PassportType valueOf(int type) {
		PassportType passportType = null;
		switch (type) {
		case 0:
			passportType = PassportType.PPPassportTypeSN;
			break;
		case 1:
			passportType = PassportType.PPPassportTypeQQ;
			break;
		case 2:
			passportType = PassportType.PPPassportTypeWB;
			break;
		case 3:
			passportType = PassportType.PPPassportTypeWX;
			break;
		case 4:
			passportType = PassportType.PPPassportTypePhone;
			break;
		}
		return passportType;
	}
}
