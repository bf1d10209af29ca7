package com.company.NetSDK;

/**
 * Holds a single char flag, IsCardQueryEnable, with no behavior.
 */
public class SDK_CARD_QUERY_EN {
	public char IsCardQueryEnable;
}
