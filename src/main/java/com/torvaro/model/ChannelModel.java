/*
 * Groups one channel result: update time, language and total score as Strings, plus four lists of
 * item types, all in public fields with no accessors.
 */
package com.torvaro.model;

import java.util.List;

public class ChannelModel {
    public String udpatetime;
    public String language;
    public List<ExclusiveInformationItem> items;
    public List<RedWeeklyItem> redWeeklyItem;
    public List<InvestmentItem> investmentItem;
    public List<DuihuanRedWeeklyItem> duihuanRedWeeklyItems;
    public String totalscore;
@Override
public String toString() {
	return "ChannelModel [udpatetime=" + udpatetime + ", language=" + language
			+ "totalscore="+totalscore+"items=" + items + ", redWeeklyItem=" + redWeeklyItem
			+ ", investmentItem=" + investmentItem +"duihuanRedWeeklyItems="+duihuanRedWeeklyItems+ "]";
}

}
