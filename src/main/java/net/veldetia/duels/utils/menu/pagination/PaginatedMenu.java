/*
 * Shows one page of a chest inventory built from the subclass's full button map. It keeps that
 * page's buttons by slot so a click can find them, and is the inventory's holder. openMenu must
 * run before getButton or getInventory return anything. A page button sets page and calls openMenu
 * again, which asks getAllPagesButtons afresh.
 */
package net.veldetia.duels.utils.menu.pagination;

import java.util.HashMap;
import java.util.Map;

import net.veldetia.duels.utils.bukkit.ItemBuilder;
import net.veldetia.duels.utils.menu.Button;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest menu of buttons keyed 0, 1, 2 and so on, 45 to a page. When they fill more than one page, the bottom row
 * holds the previous page button in its first slot and the next page button in its last.
 */
public abstract class PaginatedMenu implements InventoryHolder {

    private static final int BUTTONS_PER_PAGE = 45;

    private final Map<Integer, Button> buttons = new HashMap<>();
    private Inventory inventory;
    private int page;

    public abstract String getPrePaginatedTitle(Player player);

    public abstract Map<Integer, Button> getAllPagesButtons(Player player);

    public void openMenu(Player player) {
        Map<Integer, Button> allButtons = getAllPagesButtons(player);
        // With keys 0 to 50, highestKey is 50 and pages is 2. An empty map gives highestKey 0 and
        // one page.
        int highestKey = allButtons.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
        int pages = highestKey / BUTTONS_PER_PAGE + 1;

        buttons.clear();
        allButtons.forEach((key, button) -> {
            // On page 1, key 50 goes to slot 5; keys of other pages are left out of this view.
            if (key / BUTTONS_PER_PAGE == page) {
                buttons.put(key % BUTTONS_PER_PAGE, button);
            }
        });

        String title = getPrePaginatedTitle(player);
        // Rows follow the highest key's place on its page: key 20 gives 20 / 9 + 1 = 3 rows, size
        // 27. Every multi-page menu is set to 54 below.
        int size = Math.max(9, (highestKey % BUTTONS_PER_PAGE / 9 + 1) * 9);
        if (pages > 1) {
            title += " (" + (page + 1) + "/" + pages + ")";
            size = 54;
            if (page > 0) {
                // Slots 45 and 53 never hold a page's own buttons, because keys map only to slots
                // 0 to 44.
                buttons.put(45, new PageButton(page - 1, "\u00a7ePrevious page"));
            }
            if (page < pages - 1) {
                buttons.put(53, new PageButton(page + 1, "\u00a7eNext page"));
            }
        }

        inventory = Bukkit.createInventory(this, size, title);
        buttons.forEach((slot, button) -> inventory.setItem(slot, button.getButtonItem(player)));
        player.openInventory(inventory);
    }

    public Button getButton(int slot) {
        return buttons.get(slot);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    private class PageButton extends Button {

        private final int target;
        private final String name;

        PageButton(int target, String name) {
            this.target = target;
            this.name = name;
        }

        @Override
        public org.bukkit.inventory.ItemStack getButtonItem(Player player) {
            return new ItemBuilder(Material.ARROW).setName(name).toItemStack();
        }

        @Override
        public void clicked(Player player, ClickType clickType) {
            page = target;
            openMenu(player);
        }
    }
}
