/*
 * Event that names an office by its key and may carry that office's updated record. The
 * constructor rejects an empty key, and a record whose officePk differs from the key, by throwing
 * a RuntimeException whose message decode builds from ENCODED. A null record is allowed, and
 * hasUpdatedOffice reports whether one is present.
 */
package com.dorsavia.android.driver.event;

import android.text.TextUtils;

import app.driver.OfficeRecord;

public class OfficeUpdatedEvent {

	private static final byte[] ENCODED = {89, 106, -46, -105, -9, 0, 3, -6, 2, -21, 27, -75, 83, -11, -7, 11, 0, -76, 66, 3,
			-69, 69, 12, 4, -20, 11, -76, 84, -5, -79, 84, -12, -3, -69, 80, -15, 18, 0, -14, -1, -68, 79, -9, 0, 3, -6,
			2, -33, 29, 19, -19, -58, 76, -83, 79, -1, -9, -9, 0, 3, -6, 2, -21, 27, -75, 83, -11, -7, 11, 0, -76, 78,
			-9, 17, -17, 13, -82, 66, 3, -69, 78, 7, -9, 0};

	private final String mOfficePk;
	private final OfficeRecord mOfficeData;

	public OfficeUpdatedEvent(String officePk, OfficeRecord officeData) {
		mOfficePk = officePk;
		mOfficeData = officeData;
		if (TextUtils.isEmpty(mOfficePk)) {
			byte key = ENCODED[5];
			throw new RuntimeException(decode(key, key, key).intern());
		}
		if (mOfficeData != null && !(mOfficePk.equals(mOfficeData.officePk))) {
			int key = -ENCODED[39];
			throw new RuntimeException(decode(ENCODED[5], key, key).intern());
		}
	}
	
	public OfficeRecord getUpdatedOffice() {
		return mOfficeData;
	}

	public boolean hasUpdatedOffice() {
		return mOfficeData != null;
	}
	
	public String getOfficePk() {
		return mOfficePk;
	}

	// Decodes an obfuscated message from ENCODED.
	private static String decode(int seed, int lengthFactor, int offset) {
		// Each unit of lengthFactor adds 26 characters. The first byte comes from seed, and each
		// later byte adds the next ENCODED entry to a running value, starting at an index set by
		// offset.
		int length = lengthFactor * 26 + 28;
		byte[] data = ENCODED;
		int value = seed * 4 + 111;
		int index = 0;
		int position = 57 - offset * 53;
		byte[] out = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = position + last;
			position++;
		}
		while (true) {
			out[index] = (byte) value;
			if (index == last) {
				// The zero high byte makes each output byte a char with its low 8 bits unchanged.
				return new String(out, 0);
			}
			index++;
			value += data[position];
			position++;
		}
	}
	
}
