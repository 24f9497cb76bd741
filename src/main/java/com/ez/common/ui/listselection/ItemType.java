package com.ez.common.ui.listselection;

/**
 * The type a filter button of the selection lists stands for. Two item types are equal when their
 * codes are.
 */
public class ItemType {

	private final Integer code;

	public ItemType(Integer code) {
		this.code = code;
	}

	/** The type of a resource code taken on its own. */
	public static ItemType getItemType(Integer prgType) {
		return getItemType(prgType, true);
	}

	/**
	 * Without considerAssChildren, the assembler children CSECT (15) and ENTRY (16) count as the
	 * assembler program type (8).
	 */
	public static ItemType getItemType(Integer prgType, boolean considerAssChildren) {
		return new ItemType(!considerAssChildren && (prgType == 15 || prgType == 16) ? Integer.valueOf(8) : prgType);
	}

	@Override
	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemType && java.util.Objects.equals(code, ((ItemType) obj).code);
	}

	@Override
	public String toString() {
		return "ItemType[" + code + "]";
	}
}
