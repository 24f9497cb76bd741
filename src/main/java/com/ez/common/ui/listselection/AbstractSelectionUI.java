package com.ez.common.ui.listselection;

import com.ez.common.ui.swt.DpiScaler;
import com.ez.mainframe.gui.internal.Messages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * A panel where the user selects items of type T among the available ones. It keeps every item in
 * the order given and the selected ones in selection order; the subclasses show them. With filters,
 * a row of toggle buttons, one per type image, shows or hides the available items of each type.
 * Listeners hear of every selection change the user makes.
 */
public abstract class AbstractSelectionUI<T extends Listable> {

	protected final List<T> items = new ArrayList<>();
	protected final Set<T> selected = new LinkedHashSet<>();
	protected final Composite panel;
	protected final Table leftTable;

	private final Set<ItemType> filterTypes = new HashSet<>();
	private final Set<ItemType> hiddenTypes = new HashSet<>();
	private final List<ListChangeListener> listeners = new ArrayList<>();
	private final LocalResourceManager images;
	private final Composite filterBar;

	/**
	 * Builds the panel in parent: the filter bar over all columns when useFilters, then the
	 * "available" group with a table of the given style.
	 */
	protected AbstractSelectionUI(Composite parent, boolean useFilters, int columns, int tableStyle) {
		panel = new Composite(parent, SWT.NONE);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.setLayout(new GridLayout(columns, false));
		images = new LocalResourceManager(JFaceResources.getResources(), panel);
		filterBar = useFilters ? new Composite(panel, SWT.NONE) : null;
		if (filterBar != null) {
			filterBar.setLayout(new RowLayout());
			filterBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, columns, 1));
		}
		leftTable = createList(Messages.getString(AbstractSelectionUI.class, "available.label"), tableStyle);
	}

	/** A titled group in the panel holding a virtual table of the rows given to show. */
	protected Table createList(String label, int style) {
		Group group = new Group(panel, SWT.NONE);
		group.setText(label);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setLayout(new GridLayout());
		Table table = new Table(group, style | SWT.VIRTUAL | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.widthHint = DpiScaler.getScaledSize(250);
		gd.heightHint = DpiScaler.getScaledSize(250);
		table.setLayoutData(gd);
		table.setData(new ArrayList<T>());
		table.addListener(SWT.SetData, e -> {
			TableItem row = (TableItem) e.item;
			int index = table.indexOf(row);
			if (index < 0 || index >= rows(table).size()) {
				return; // GTK asks for the data of rows it is removing
			}
			T item = rows(table).get(index);
			row.setText(item.getListableName());
			// a resource without a type (a dataset) has no icon
			ImageDescriptor image = item.hasType() ? item.getTypeImageDescriptor() : null;
			row.setImage(image == null ? null : images.createImageWithDefault(image));
		});
		return table;
	}

	@SuppressWarnings("unchecked")
	protected List<T> rows(Table table) {
		return (List<T>) table.getData();
	}

	protected void show(Table table, List<T> rows) {
		table.setData(rows);
		table.clearAll();
		table.setItemCount(rows.size());
		table.deselectAll();
	}

	/** The items shown at the given rows of the table. */
	protected List<T> picked(Table table) {
		List<T> ret = new ArrayList<>();
		for (int i : table.getSelectionIndices()) {
			ret.add(rows(table).get(i));
		}
		return ret;
	}

	/** Shows the model in the tables. */
	protected abstract void refresh();

	/** Whether the type filters hide the item. */
	protected boolean isHidden(T item) {
		if (hiddenTypes.isEmpty() || !item.hasType()) {
			return false;
		}
		// An item whose own type has no button is filtered with its folded type (assembler
		// children under the assembler program).
		ItemType type = ItemType.getItemType(item.getTypeCode());
		return hiddenTypes.contains(filterTypes.contains(type) ? type : ItemType.getItemType(item.getTypeCode(), false));
	}

	protected void fireChange() {
		ListChangeEvent event = new ListChangeEvent(this);
		for (ListChangeListener listener : new ArrayList<>(listeners)) {
			listener.listChangeEventHappend(event);
		}
	}

	public void addChangeListener(ListChangeListener listener) {
		listeners.add(listener);
	}

	/** One toggle button per image, all pressed: releasing one hides the available items of its type. */
	public void setAvailableImages(List<ImageObj4Wizard> imageObjs) {
		for (Control old : filterBar.getChildren()) {
			old.dispose();
		}
		filterTypes.clear();
		hiddenTypes.clear();
		for (ImageObj4Wizard imageObj : imageObjs) {
			Button button = new Button(filterBar, SWT.TOGGLE);
			Image image = imageObj.getImage() == null ? null : images.createImageWithDefault(imageObj.getImage());
			if (image != null) {
				button.setImage(image);
			} else {
				button.setText(imageObj.getText());
			}
			button.setToolTipText(imageObj.getText());
			button.setSelection(true);
			filterTypes.add(imageObj.getType());
			button.addListener(SWT.Selection, e -> {
				if (button.getSelection()) {
					hiddenTypes.remove(imageObj.getType());
				} else {
					hiddenTypes.add(imageObj.getType());
				}
				refresh();
			});
		}
		panel.layout(true, true);
		refresh();
	}

	/** The items not selected, shown or hidden. */
	public List<T> getAvObjectList() {
		List<T> ret = new ArrayList<>();
		for (T item : items) {
			if (!selected.contains(item)) {
				ret.add(item);
			}
		}
		return ret;
	}

	/** The selected items, in selection order. */
	@SuppressWarnings("rawtypes")
	public List getSelObjectList() {
		return new ArrayList<>(selected);
	}

	/** Replaces the available items; the selection stays. A null list means none. */
	public void setAvList(List<T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		addToItems(selected);
		refresh();
	}

	/** Replaces the selection. A null list means none. */
	public void setSelList(List<T> list) {
		selected.clear();
		if (list != null) {
			selected.addAll(list);
		}
		addToItems(selected);
		refresh();
	}

	private void addToItems(Set<T> some) {
		Set<T> known = new HashSet<>(items);
		for (T item : some) {
			if (known.add(item)) {
				items.add(item);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void setAvailable(@SuppressWarnings("rawtypes") List list) {
		setAvList(list);
	}

	@SuppressWarnings("unchecked")
	public void setSelected(@SuppressWarnings("rawtypes") List list) {
		setSelList(list);
	}

	public void clearUILists() {
		items.clear();
		selected.clear();
		refresh();
	}

	/** Selects the only item when there is exactly one and nothing is selected yet. */
	public void makeSelectionIfSingle() {
		if (items.size() == 1 && selected.isEmpty()) {
			selected.add(items.get(0));
			refresh();
			fireChange();
		}
	}

	/** Forgets the items and the listeners. */
	public void resetPanel() {
		listeners.clear();
		items.clear();
		selected.clear();
		if (!panel.isDisposed()) {
			refresh();
		}
	}

	public void setLeftGroupLabel(String label) {
		((Group) leftTable.getParent()).setText(label);
	}
}
