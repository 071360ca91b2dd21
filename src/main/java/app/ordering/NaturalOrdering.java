/*
 * Offers natural-order comparison of Comparable values through static methods that hand all work
 * to NaturalOrderingHelper.
 */
package app.ordering;

import java.util.Comparator;

public final class NaturalOrdering extends OrderingBase
{
	public NaturalOrdering()
	{
	}

	public static <T1 extends Comparable<T1>> int compareNatural(T1 ta, T1 tb)
	{
		return NaturalOrderingHelper.compareNatural(ta, tb);
	}

	/**
	 * Returns the helper's comparator unchanged, adding no wrapping.
	 */
	public static <T1 extends Comparable<T1>> Comparator<T1> naturalComparator()
	{
		return NaturalOrderingHelper.naturalComparator();
	}
}
