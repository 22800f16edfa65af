/*
 * Builds three static emoji lookup tables in one static initializer, which runs once when the
 * class is first used. Two SparseArrays map a drawable resource id to an emoji's text name, split
 * into a primary and a secondary set, and a HashMap maps names back to ids. Each id in the two
 * arrays also appears as a value in the reverse map, which adds extra names for ids already
 * listed. So several names can resolve to one drawable, while each id yields only one name. There
 * are no methods; callers read the public fields directly.
 */
package com.lin.util;

import android.util.SparseArray;

import com.lin.R;

import java.util.HashMap;

/**
 * Declaring the fields final fixes only each field's reference, so any code can still add or
 * remove entries. Every reader of these shared tables then sees that change.
 */
public final class EmojiMap {
	/**
	 * Id-to-name table for the first emoji set; get(id) returns null for an id that was never
	 * appended.
	 */
	public static final SparseArray<String> primaryEmojis;
	/**
	 * Id-to-name table for the second set; a lookup in only one of the two arrays misses ids
	 * stored in the other.
	 */
	public static final SparseArray<String> secondaryEmojis;
	/**
	 * Name-to-id table for both sets plus alternative names. Keys match only by exact String
	 * equals, and get returns null for an unknown name, which throws if it is unboxed straight
	 * into an int.
	 */
	public static final HashMap<String, Integer> emojiResIds;

	static {
		// SparseArray keeps its keys sorted. append takes its fast path only when the key is
		// larger than every key already present; otherwise it behaves like put and inserts the key
		// in sorted position.
		primaryEmojis = new SparseArray<String>();
		// Keys mix the app's R.drawable constants with literal ints. Each key must equal the id
		// given for the same name in emojiResIds, or the two directions of lookup disagree.
		primaryEmojis.append(2130837664, "\u6700\u53f3");
		// An R.drawable constant takes its place among the literal keys by its own value, whatever
		// order it is appended in.
		primaryEmojis.append(R.drawable.emoji_hehe, "\u5475\u5475");
		// Worked example: 2130837656 is smaller than 2130837664, which was appended first, so it
		// is inserted ahead of that key. Iterating with keyAt(i) or valueAt(i) therefore walks ids
		// in ascending order, not in the order written here.
		primaryEmojis.append(2130837656, "\u563b\u563b");
		primaryEmojis.append(2130837619, "\u54c8\u54c8");
		primaryEmojis.append(R.drawable.emoji_aini, "\u7231\u4f60");
		primaryEmojis.append(2130837652, "\u6316\u9f3b\u5c4e");
		primaryEmojis.append(2130837611, "\u5403\u60ca");
		primaryEmojis.append(2130837661, "\u6655");
		primaryEmojis.append(2130837632, "\u6cea");
		primaryEmojis.append(2130837610, "\u998b\u5634");
		primaryEmojis.append(2130837662, "\u6293\u72c2");
		primaryEmojis.append(2130837624, "\u54fc");
		primaryEmojis.append(2130837627, "\u53ef\u7231");
		primaryEmojis.append(2130837635, "\u6012");
		primaryEmojis.append(R.drawable.emoji_han, "\u6c57");
		primaryEmojis.append(R.drawable.emoji_haixiu, "\u5bb3\u7f9e");
		primaryEmojis.append(2130837645, "\u7761\u89c9");
		primaryEmojis.append(2130837638, "\u94b1");
		primaryEmojis.append(2130837648, "\u5077\u7b11");
		primaryEmojis.append(2130837654, "\u7b11cry");
		// Names may be plain ASCII as well as other text. Matching is exact, so this name and its
		// entry in emojiResIds must be spelled identically for the two directions to agree.
		primaryEmojis.append(2130837614, "doge");
		primaryEmojis.append(2130837633, "\u55b5\u55b5");
		primaryEmojis.append(2130837629, "\u9177");
		primaryEmojis.append(2130837643, "\u8870");
		primaryEmojis.append(2130837609, "\u95ed\u5634");
		primaryEmojis.append(2130837608, "\u9119\u89c6");
		primaryEmojis.append(2130837625, "\u82b1\u5fc3");
		primaryEmojis.append(2130837618, "\u9f13\u638c");
		primaryEmojis.append(2130837607, "\u60b2\u4f24");
		primaryEmojis.append(2130837646, "\u601d\u8003");
		primaryEmojis.append(2130837640, "\u751f\u75c5");
		primaryEmojis.append(2130837639, "\u4eb2\u4eb2");
		primaryEmojis.append(2130837636, "\u6012\u9a82");
		primaryEmojis.append(2130837647, "\u592a\u5f00\u5fc3");
		primaryEmojis.append(2130837631, "\u61d2\u5f97\u7406\u4f60");
		primaryEmojis.append(2130837660, "\u53f3\u54fc\u54fc");
		primaryEmojis.append(2130837666, "\u5de6\u54fc\u54fc");
		primaryEmojis.append(2130837657, "\u5618");
		primaryEmojis.append(2130837653, "\u59d4\u5c48");
		primaryEmojis.append(R.drawable.emoji_tu, "\u5410");
		primaryEmojis.append(2130837628, "\u53ef\u601c");
		primaryEmojis.append(2130837612, "\u6253\u54c8\u6c14");
		primaryEmojis.append(2130837626, "\u6324\u773c");
		primaryEmojis.append(2130837642, "\u5931\u671b");
		primaryEmojis.append(2130837613, "\u9876");
		primaryEmojis.append(2130837659, "\u7591\u95ee");
		primaryEmojis.append(2130837630, "\u56f0");
		primaryEmojis.append(2130837617, "\u611f\u5192");
		primaryEmojis.append(2130837606, "\u62dc\u62dc");
		primaryEmojis.append(R.drawable.emoji_heixian, "\u9ed1\u7ebf");
		primaryEmojis.append(2130837658, "\u9634\u9669");
		primaryEmojis.append(2130837683, "\u4e92\u7c89");
		primaryEmojis.append(2130837717, "\u5fc3");
		primaryEmojis.append(2130837716, "\u4f24\u5fc3");
		primaryEmojis.append(2130837663, "\u732a\u5934");
		primaryEmojis.append(2130837655, "\u718a\u732b");
		primaryEmojis.append(2130837651, "\u5154\u5b50");
		primaryEmojis.append(2130837698, "\u63e1\u624b");
		primaryEmojis.append(2130837702, "\u4f5c\u63d6");
		primaryEmojis.append(2130837700, "\u8d5e");
		primaryEmojis.append(2130837699, "\u8036");
		// This name and the other ASCII ones are lowercase, and a String key compares
		// case-sensitively. A lookup of a differently cased string in emojiResIds returns null.
		primaryEmojis.append(2130837692, "good");
		primaryEmojis.append(2130837697, "\u5f31");
		primaryEmojis.append(2130837691, "\u4e0d\u8981");
		primaryEmojis.append(2130837695, "ok");
		primaryEmojis.append(2130837693, "haha");
		primaryEmojis.append(2130837694, "\u6765");
		primaryEmojis.append(2130837688, "\u5a01\u6b66");
		primaryEmojis.append(2130837846, "\u9c9c\u82b1");
		primaryEmojis.append(2130837785, "\u949f");
		primaryEmojis.append(2130837841, "\u6d6e\u4e91");
		primaryEmojis.append(2130837766, "\u98de\u673a");
		primaryEmojis.append(2130837850, "\u6708\u4eae");
		primaryEmojis.append(2130837844, "\u592a\u9633");
		primaryEmojis.append(2130837845, "\u5fae\u98ce");
		primaryEmojis.append(2130837847, "\u4e0b\u96e8");
		primaryEmojis.append(2130837682, "\u7ed9\u529b");
		primaryEmojis.append(2130837686, "\u795e\u9a6c");
		primaryEmojis.append(2130837780, "\u56f4\u89c2");
		primaryEmojis.append(2130837770, "\u8bdd\u7b52");
		primaryEmojis.append(2130837605, "\u5965\u7279\u66fc");
		primaryEmojis.append(2130837641, "\u8349\u6ce5\u9a6c");
		primaryEmojis.append(2130837685, "\u840c");
		primaryEmojis.append(2130837684, "\u56e7");
		primaryEmojis.append(2130837690, "\u7ec7");
		primaryEmojis.append(2130837773, "\u793c\u7269");
		primaryEmojis.append(2130837689, "\u559c");
		primaryEmojis.append(2130837779, "\u56f4\u8116");
		primaryEmojis.append(2130837783, "\u97f3\u4e50");
		primaryEmojis.append(2130837774, "\u7eff\u4e1d\u5e26");
		primaryEmojis.append(2130837763, "\u86cb\u7cd5");
		primaryEmojis.append(2130837772, "\u8721\u70db");
		primaryEmojis.append(2130837768, "\u5e72\u676f");
		primaryEmojis.append(2130837634, "\u7537\u5b69\u513f");
		primaryEmojis.append(2130837637, "\u5973\u5b69\u513f");
		primaryEmojis.append(2130837616, "\u80a5\u7682");
		primaryEmojis.append(2130837784, "\u7167\u76f8\u673a");
		// Last primary entry. If two appends here ever used the same id, the later call would
		// replace the earlier name instead of adding a second one, so size() would count one entry
		// fewer.
		primaryEmojis.append(2130837843, "\u6c99\u5c18\u66b4");

		// Filled the same way as the primary array, and its keys are again out of order:
		// 2130837730 follows 2130837754, so append falls back to sorted insertion here too.
		secondaryEmojis = new SparseArray<String>();
		secondaryEmojis.append(2130837754, "\u7b11\u54c8\u54c8");
		secondaryEmojis.append(2130837730, "\u597d\u7231\u54e6");
		secondaryEmojis.append(2130837743, "\u5662\u8036");
		secondaryEmojis.append(2130837750, "\u5077\u4e50");
		secondaryEmojis.append(2130837741, "\u6cea\u6d41\u6ee1\u9762");
		secondaryEmojis.append(2130837737, "\u5de8\u6c57");
		secondaryEmojis.append(2130837738, "\u62a0\u9f3b\u5c4e");
		secondaryEmojis.append(2130837747, "\u6c42\u5173\u6ce8");
		secondaryEmojis.append(2130837733, "\u597d\u559c\u6b22");
		secondaryEmojis.append(2130837724, "\u5d29\u6e83");
		secondaryEmojis.append(2130837732, "\u597d\u56e7");
		secondaryEmojis.append(2130837759, "\u9707\u60ca");
		secondaryEmojis.append(2130837725, "\u522b\u70e6\u6211");
		secondaryEmojis.append(2130837726, "\u4e0d\u597d\u610f\u601d");
		secondaryEmojis.append(2130837755, "\u7f9e\u55d2\u55d2");
		secondaryEmojis.append(2130837728, "\u5f97\u610f\u5730\u7b11");
		secondaryEmojis.append(2130837736, "\u7ea0\u7ed3");
		secondaryEmojis.append(2130837729, "\u7ed9\u52b2");
		secondaryEmojis.append(2130837722, "\u60b2\u50ac");
		secondaryEmojis.append(2130837749, "\u7529\u7529\u624b");
		secondaryEmojis.append(2130837731, "\u597d\u68d2");
		secondaryEmojis.append(2130837745, "\u77a7\u77a7");
		secondaryEmojis.append(2130837727, "\u4e0d\u60f3\u4e0a\u73ed");
		secondaryEmojis.append(2130837739, "\u56f0\u6b7b\u4e86");
		secondaryEmojis.append(2130837756, "\u8bb8\u613f");
		secondaryEmojis.append(2130837746, "\u4e18\u6bd4\u7279");
		secondaryEmojis.append(2130837757, "\u6709\u9e2d\u68a8");
		secondaryEmojis.append(2130837753, "\u60f3\u4e00\u60f3");
		// 2130837713 is smaller than every key appended before it, so after this call it sits at
		// index 0 even though it is appended near the end.
		secondaryEmojis.append(2130837713, "\u8e81\u72c2\u75c7");
		secondaryEmojis.append(2130837760, "\u8f6c\u53d1");
		secondaryEmojis.append(2130837752, "\u4e92\u76f8\u819c\u62dc");
		secondaryEmojis.append(2130837740, "\u96f7\u950b");
		secondaryEmojis.append(2130837735, "\u6770\u514b\u900a");
		secondaryEmojis.append(2130837742, "\u73ab\u7470");
		secondaryEmojis.append(2130837734, "hold\u4f4f");
		secondaryEmojis.append(2130837748, "\u7fa4\u4f53\u56f4\u89c2");
		secondaryEmojis.append(2130837751, "\u63a8\u8350");
		secondaryEmojis.append(2130837758, "\u8d5e\u554a");
		secondaryEmojis.append(2130837723, "\u88ab\u7535");
		secondaryEmojis.append(2130837744, "\u9739\u96f3");

		// Filled with put, so putting a key that is already present replaces its value instead of
		// adding a second entry. That rule decides what the repeated keys further down do.
		emojiResIds = new HashMap<String, Integer>();
		// Names for primaryEmojis ids, written in a different order from that array; a HashMap
		// ignores insertion order, so only the key-to-id pairing matters.
		emojiResIds.put("\u8349\u6ce5\u9a6c", 2130837641);
		emojiResIds.put("\u63e1\u624b", 2130837698);
		emojiResIds.put("\u4f5c\u63d6", 2130837702);
		emojiResIds.put("\u8d5e", 2130837700);
		emojiResIds.put("\u6324\u773c", 2130837626);
		emojiResIds.put("\u6700\u53f3", 2130837664);
		emojiResIds.put("\u5154\u5b50", 2130837651);
		emojiResIds.put("\u718a\u732b", 2130837655);
		emojiResIds.put("\u7ed9\u529b", 2130837682);
		emojiResIds.put("\u795e\u9a6c", 2130837686);
		emojiResIds.put("\u6d6e\u4e91", 2130837841);
		emojiResIds.put("\u5a01\u6b66", 2130837688);
		emojiResIds.put("\u80a5\u7682", 2130837616);
		emojiResIds.put("\u56f4\u89c2", 2130837780);
		emojiResIds.put("\u5475\u5475", R.drawable.emoji_hehe);
		emojiResIds.put("\u563b\u563b", 2130837656);
		emojiResIds.put("\u54c8\u54c8", 2130837619);
		emojiResIds.put("\u7231\u4f60", R.drawable.emoji_aini);
		emojiResIds.put("\u6655", 2130837661);
		emojiResIds.put("\u6cea", 2130837632);
		emojiResIds.put("\u998b\u5634", 2130837610);
		emojiResIds.put("\u6293\u72c2", 2130837662);
		emojiResIds.put("\u54fc", 2130837624);
		emojiResIds.put("\u53ef\u7231", 2130837627);
		emojiResIds.put("\u6012", 2130837635);
		emojiResIds.put("\u6c57", R.drawable.emoji_han);
		emojiResIds.put("\u5bb3\u7f9e", R.drawable.emoji_haixiu);
		emojiResIds.put("\u7761\u89c9", 2130837645);
		emojiResIds.put("\u94b1", 2130837638);
		emojiResIds.put("\u5077\u7b11", 2130837648);
		emojiResIds.put("\u7b11cry", 2130837654);
		emojiResIds.put("doge", 2130837614);
		emojiResIds.put("\u55b5\u55b5", 2130837633);
		emojiResIds.put("\u9177", 2130837629);
		emojiResIds.put("\u8870", 2130837643);
		emojiResIds.put("\u5403\u60ca", 2130837611);
		emojiResIds.put("\u95ed\u5634", 2130837609);
		emojiResIds.put("\u9119\u89c6", 2130837608);
		emojiResIds.put("\u6316\u9f3b\u5c4e", 2130837652);
		emojiResIds.put("\u82b1\u5fc3", 2130837625);
		emojiResIds.put("\u9f13\u638c", 2130837618);
		emojiResIds.put("\u60b2\u4f24", 2130837607);
		emojiResIds.put("\u601d\u8003", 2130837646);
		emojiResIds.put("\u751f\u75c5", 2130837640);
		emojiResIds.put("\u4eb2\u4eb2", 2130837639);
		emojiResIds.put("\u6012\u9a82", 2130837636);
		emojiResIds.put("\u592a\u5f00\u5fc3", 2130837647);
		emojiResIds.put("\u61d2\u5f97\u7406\u4f60", 2130837631);
		emojiResIds.put("\u53f3\u54fc\u54fc", 2130837660);
		emojiResIds.put("\u5de6\u54fc\u54fc", 2130837666);
		emojiResIds.put("\u5618", 2130837657);
		emojiResIds.put("\u59d4\u5c48", 2130837653);
		emojiResIds.put("\u5410", R.drawable.emoji_tu);
		emojiResIds.put("\u53ef\u601c", 2130837628);
		emojiResIds.put("\u6253\u54c8\u6c14", 2130837612);
		emojiResIds.put("\u5931\u671b", 2130837642);
		emojiResIds.put("\u9876", 2130837613);
		emojiResIds.put("\u7591\u95ee", 2130837659);
		emojiResIds.put("\u56f0", 2130837630);
		emojiResIds.put("\u611f\u5192", 2130837617);
		emojiResIds.put("\u62dc\u62dc", 2130837606);
		emojiResIds.put("\u9ed1\u7ebf", R.drawable.emoji_heixian);
		emojiResIds.put("\u9634\u9669", 2130837658);
		emojiResIds.put("\u7537\u5b69\u513f", 2130837634);
		emojiResIds.put("\u5973\u5b69\u513f", 2130837637);
		emojiResIds.put("\u5965\u7279\u66fc", 2130837605);
		emojiResIds.put("\u732a\u5934", 2130837663);
		// These three keys were already put at the start of this block with the same ids. put
		// overwrites each with an equal value, so the map still holds one entry per name.
		emojiResIds.put("\u63e1\u624b", 2130837698);
		emojiResIds.put("\u4f5c\u63d6", 2130837702);
		emojiResIds.put("\u8d5e", 2130837700);
		emojiResIds.put("\u8036", 2130837699);
		emojiResIds.put("good", 2130837692);
		emojiResIds.put("\u5f31", 2130837697);
		emojiResIds.put("\u4e0d\u8981", 2130837691);
		emojiResIds.put("ok", 2130837695);
		emojiResIds.put("\u6765", 2130837694);
		emojiResIds.put("haha", 2130837693);
		emojiResIds.put("\u6708\u4eae", 2130837850);
		emojiResIds.put("\u592a\u9633", 2130837844);
		emojiResIds.put("\u5fae\u98ce", 2130837845);
		emojiResIds.put("\u4e0b\u96e8", 2130837847);
		emojiResIds.put("\u9c9c\u82b1", 2130837846);
		emojiResIds.put("\u5fc3", 2130837717);
		emojiResIds.put("\u4f24\u5fc3", 2130837716);
		emojiResIds.put("\u4e92\u7c89", 2130837683);
		emojiResIds.put("\u840c", 2130837685);
		emojiResIds.put("\u56e7", 2130837684);
		emojiResIds.put("\u7ec7", 2130837690);
		emojiResIds.put("\u559c", 2130837689);
		emojiResIds.put("\u56f4\u8116", 2130837779);
		emojiResIds.put("\u7eff\u4e1d\u5e26", 2130837774);
		emojiResIds.put("\u86cb\u7cd5", 2130837763);
		emojiResIds.put("\u5e72\u676f", 2130837768);
		emojiResIds.put("\u8721\u70db", 2130837772);
		emojiResIds.put("\u98de\u673a", 2130837766);
		emojiResIds.put("\u793c\u7269", 2130837773);
		emojiResIds.put("\u7167\u76f8\u673a", 2130837784);
		emojiResIds.put("\u8bdd\u7b52", 2130837770);
		emojiResIds.put("\u949f", 2130837785);
		emojiResIds.put("\u97f3\u4e50", 2130837783);
		emojiResIds.put("\u6c99\u5c18\u66b4", 2130837843);
		// These forty entries mirror secondaryEmojis entry for entry, in the same order, so both
		// directions agree for that set. A name added there needs a matching put here, or its
		// reverse lookup returns null.
		emojiResIds.put("\u7b11\u54c8\u54c8", 2130837754);
		emojiResIds.put("\u597d\u7231\u54e6", 2130837730);
		emojiResIds.put("\u5662\u8036", 2130837743);
		emojiResIds.put("\u5077\u4e50", 2130837750);
		emojiResIds.put("\u6cea\u6d41\u6ee1\u9762", 2130837741);
		emojiResIds.put("\u5de8\u6c57", 2130837737);
		emojiResIds.put("\u62a0\u9f3b\u5c4e", 2130837738);
		emojiResIds.put("\u6c42\u5173\u6ce8", 2130837747);
		emojiResIds.put("\u597d\u559c\u6b22", 2130837733);
		emojiResIds.put("\u5d29\u6e83", 2130837724);
		emojiResIds.put("\u597d\u56e7", 2130837732);
		emojiResIds.put("\u9707\u60ca", 2130837759);
		emojiResIds.put("\u522b\u70e6\u6211", 2130837725);
		emojiResIds.put("\u4e0d\u597d\u610f\u601d", 2130837726);
		emojiResIds.put("\u7f9e\u55d2\u55d2", 2130837755);
		emojiResIds.put("\u5f97\u610f\u5730\u7b11", 2130837728);
		emojiResIds.put("\u7ea0\u7ed3", 2130837736);
		emojiResIds.put("\u7ed9\u52b2", 2130837729);
		emojiResIds.put("\u60b2\u50ac", 2130837722);
		emojiResIds.put("\u7529\u7529\u624b", 2130837749);
		emojiResIds.put("\u597d\u68d2", 2130837731);
		emojiResIds.put("\u77a7\u77a7", 2130837745);
		emojiResIds.put("\u4e0d\u60f3\u4e0a\u73ed", 2130837727);
		emojiResIds.put("\u56f0\u6b7b\u4e86", 2130837739);
		emojiResIds.put("\u8bb8\u613f", 2130837756);
		emojiResIds.put("\u4e18\u6bd4\u7279", 2130837746);
		emojiResIds.put("\u6709\u9e2d\u68a8", 2130837757);
		emojiResIds.put("\u60f3\u4e00\u60f3", 2130837753);
		emojiResIds.put("\u8e81\u72c2\u75c7", 2130837713);
		emojiResIds.put("\u8f6c\u53d1", 2130837760);
		emojiResIds.put("\u4e92\u76f8\u819c\u62dc", 2130837752);
		emojiResIds.put("\u96f7\u950b", 2130837740);
		emojiResIds.put("\u6770\u514b\u900a", 2130837735);
		emojiResIds.put("\u73ab\u7470", 2130837742);
		emojiResIds.put("hold\u4f4f", 2130837734);
		emojiResIds.put("\u7fa4\u4f53\u56f4\u89c2", 2130837748);
		emojiResIds.put("\u63a8\u8350", 2130837751);
		emojiResIds.put("\u8d5e\u554a", 2130837758);
		emojiResIds.put("\u88ab\u7535", 2130837723);
		emojiResIds.put("\u9739\u96f3", 2130837744);

		// Extra names whose ids each appear earlier in this map, so several names reach one
		// drawable. The id-to-name direction stays single-valued. For example, this first key maps
		// to 2130837641, but primaryEmojis.get(2130837641) returns the different string appended
		// for that id. So name to id to name need not come back to the starting name.
		emojiResIds.put("\u8349\u6ce5\u99ac", 2130837641);
		// Same key and id as an earlier put in this map, as are the third and fourth puts of this
		// group, so these calls leave the map unchanged.
		emojiResIds.put("\u63e1\u624b", 2130837698);
		emojiResIds.put("\u8d0a", 2130837700);
		emojiResIds.put("\u6324\u773c", 2130837626);
		emojiResIds.put("\u6700\u53f3", 2130837664);
		emojiResIds.put("\u9322", 2130837638);
		emojiResIds.put("\u881f\u71ed", 2130837772);
		emojiResIds.put("\u7da0\u7d72\u5e36", 2130837774);
		emojiResIds.put("\u6c99\u5875\u66b4", 2130837843);
		emojiResIds.put("\u718a\u8c93", 2130837655);
		emojiResIds.put("\u7d66\u529b", 2130837682);
		emojiResIds.put("\u795e\u99ac", 2130837686);
		emojiResIds.put("\u6d6e\u96f2", 2130837841);
		emojiResIds.put("\u7167\u76f8\u6a5f", 2130837784);
		emojiResIds.put("\u9802", 2130837613);
		emojiResIds.put("\u50b7\u5fc3", 2130837716);
		emojiResIds.put("\u9418", 2130837785);
		emojiResIds.put("\u8c6c\u982d", 2130837663);
		emojiResIds.put("\u4e7e\u676f", 2130837768);
		emojiResIds.put("\u8a71\u7b52", 2130837770);
		emojiResIds.put("\u7761\u89ba", 2130837645);
		emojiResIds.put("\u5403\u9a5a", 2130837611);
		emojiResIds.put("\u9119\u8996", 2130837608);
		emojiResIds.put("\u89aa\u89aa", 2130837639);
		emojiResIds.put("\u6012\u7f75", 2130837636);
		emojiResIds.put("\u592a\u958b\u5fc3", 2130837647);
		emojiResIds.put("\u61f6\u5f97\u7406\u4f60", 2130837631);
		emojiResIds.put("\u6253\u54c8\u6c23", 2130837612);
		emojiResIds.put("\u4f86", 2130837694);
		emojiResIds.put("\u570d\u8116", 2130837779);
		emojiResIds.put("\u7e54", 2130837690);
		emojiResIds.put("\u570d\u89c0", 2130837780);
		emojiResIds.put("\u5fae\u98a8", 2130837845);
		emojiResIds.put("\u79ae\u7269", 2130837773);
		// Uses the R constant rather than a literal, so this name resolves to the same id as the
		// earlier name mapped to R.drawable.emoji_aini, whatever that constant's value.
		emojiResIds.put("\u611b\u4f60", R.drawable.emoji_aini);
		emojiResIds.put("\u6688", 2130837661);
		emojiResIds.put("\u6dda", 2130837632);
		emojiResIds.put("\u995e\u5634", 2130837610);
		emojiResIds.put("\u9589\u5634", 2130837609);
		emojiResIds.put("\u5653", 2130837657);
		// Repeats a key put earlier in this group with the same id, so the map is unchanged.
		emojiResIds.put("\u6012\u7f75", 2130837636);
		emojiResIds.put("\u5967\u7279\u66fc", 2130837605);
		emojiResIds.put("\u53ef\u6190", 2130837628);
		emojiResIds.put("\u597d\u611b\u54e6", 2130837730);
		emojiResIds.put("\u5077\u6a02", 2130837750);
		emojiResIds.put("\u6dda\u6d41\u6eff\u9762", 2130837741);
		emojiResIds.put("\u6473\u9f3b\u5c4e", 2130837738);
		emojiResIds.put("\u6c42\u95dc\u6ce8", 2130837747);
		emojiResIds.put("\u597d\u559c\u6b61", 2130837733);
		emojiResIds.put("\u5d29\u6f70", 2130837724);
		emojiResIds.put("\u9707\u9a5a", 2130837759);
		emojiResIds.put("\u5225\u7169\u6211", 2130837725);
		emojiResIds.put("\u7cfe\u7d50", 2130837736);
		emojiResIds.put("\u7d66\u52c1", 2130837729);
		// Repeats a key already put among the secondary-set entries, with the same id, so this put
		// changes nothing.
		emojiResIds.put("\u77a7\u77a7", 2130837745);
		emojiResIds.put("\u8a31\u9858", 2130837756);
		emojiResIds.put("\u6709\u9d28\u68a8", 2130837757);
		emojiResIds.put("\u8f49\u767c", 2130837760);
		emojiResIds.put("\u96f7\u92d2", 2130837740);
		emojiResIds.put("\u5091\u514b\u905c", 2130837735);
		emojiResIds.put("\u7fa4\u9ad4\u570d\u89c0", 2130837748);
		emojiResIds.put("\u63a8\u85a6", 2130837751);
		emojiResIds.put("\u8d0a\u554a", 2130837758);
		emojiResIds.put("\u88ab\u96fb", 2130837723);
		emojiResIds.put("\u9739\u9742", 2130837744);

	}
}
