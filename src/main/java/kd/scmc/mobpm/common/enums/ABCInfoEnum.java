/*
 * Holds the three ABC groups A, B and C. Each group carries a display label, the group code that
 * analysis data is matched against, two form field keys, a pie colour and a default number. The
 * home page plugin loops over values() to fill the group counts and chart slices in A, B, C order.
 */
package kd.scmc.mobpm.common.enums;

import java.math.BigDecimal;

import kd.scmc.mobpm.common.consts.puranalysis.PurAnalysisColorConst;

public enum ABCInfoEnum {
	A("A类", "A", "rate_a", "rateacount", PurAnalysisColorConst.PIE_RED,new BigDecimal("70")),
	B("B类", "B", "rate_b", "ratebcount", PurAnalysisColorConst.PIE_ORANGE,new BigDecimal("20")),
	C("C类", "C", "rate_c", "rateccount", PurAnalysisColorConst.PIE_YELLOW,new BigDecimal("10"));


	/**
	 * The three default values, 70, 20 and 10, add up to 100.
	 */
	ABCInfoEnum(String name, String value, String sign, String countSign, String color, BigDecimal defaultValue) {
		this.name = name;
		this.value = value;
		this.sign = sign;
		this.countSign = countSign;
		this.color = color;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	private final String name;
	private final String value;
	public String getSign() {
		return sign;
	}

	public String getCountSign() {
		return countSign;
	}
	private final String sign;
	private final String countSign;
	public String getColor() {
		return color;
	}
	private final String color;
	public BigDecimal getDefaultValue() {
		return defaultValue;
	}
	private final BigDecimal defaultValue;
}
