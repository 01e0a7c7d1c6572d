/*
 * Shows one row of buttons per bed entry and sends each change to the server through ModNetwork,
 * while applying the same change to a private copy of the list. The row actions E, Ok, L and X
 * change editingIndex or the local list and then call m_232761_. m_7856_ builds every row from
 * beds and editingIndex, and puts an EditBox in the row being renamed. In select mode the wide
 * button sends SelectBedPacket with the row's index. In edit-only mode it is an inert label.
 * m_7933_ lets Enter confirm and Escape cancel an open rename.
 */
package com.velrevia.client;

import com.velrevia.capability.BedEntry;
import com.velrevia.network.ModNetwork;
import com.velrevia.network.ModifyBedPacket;
import com.velrevia.network.SelectBedPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side screen for selecting and managing bed respawn points.
 * Used in two modes:
 * <ul>
 *   <li>Select mode: picks a bed to respawn at</li>
 *   <li>Edit mode: only allows rename/lock/remove</li>
 * </ul>
 */
public class BedPickerScreen extends Screen {

    private static final int MAIN_W = 230;
    private static final int SMALL_W = 20;
    private static final int BTN_H = 20;
    private static final int GAP = 2;
    private static final int ROW_GAP = 4;

    /**
     * The ArrayList copy lets removals here leave the caller's list alone, but it holds the same
     * BedEntry objects, so setName and setLocked also change those shared entries.
     */
    private final List<BedEntry> beds;
    private final boolean editOnly;
    /**
     * Index of the row showing the rename EditBox, or -1 when no row is being renamed.
     */
    private int editingIndex = -1;
    private EditBox editBox;

    public BedPickerScreen(List<BedEntry> beds, boolean editOnly) {
        super(Component.m_237113_(editOnly ? "Manage Beds" : "Choose Your Respawn Bed"));
        this.beds = new ArrayList<>(beds);
        this.editOnly = editOnly;
    }

    @Override
    protected void m_7856_() {
        // Cleared on every build so that confirmRename only finds a box when a row is actually in
        // rename mode, and never uses one left over from an earlier layout.
        editBox = null;

        // Row width and left edge for fixed-width rows
        int rowWidth = MAIN_W + SMALL_W * 3 + GAP * 3;
        // rowWidth is 230 + 3×20 + 3×2 = 296, so with f_96543_ of 400 the rows start at x = 52.
        int rowLeft = (f_96543_ - rowWidth) / 2;

        int totalHeight = beds.size() * (BTN_H + ROW_GAP) + BTN_H + 20;
        // Each row takes 24 pixels, plus 40 for the bottom button and its margin: 5 beds give 160.
        // The floor of 55 keeps the rows below the title and hint drawn at y 20 and 32.
        int startY = Math.max(55, (f_96544_ - totalHeight) / 2);

        for (int i = 0; i < beds.size(); i++) {
            BedEntry bed = beds.get(i);
            // idx is a final copy of i, so each button lambda keeps its own row index.
            int y = startY + i * (BTN_H + ROW_GAP);
            int x = rowLeft;
            int idx = i;

            if (editingIndex == i) {
                // Rename mode
                editBox = new EditBox(f_96547_, x, y, MAIN_W, BTN_H, Component.m_237113_("Name"));
                editBox.m_94199_(32);
                editBox.m_94144_(bed.name());
                m_142416_(editBox);
                m_264313_(editBox);
                // Within a 296-wide row the parts sit at these offsets: main or EditBox at 0 to
                // 230, E or Ok at 232, L at 254 and X at 276, ending at 296.
                x += MAIN_W + GAP;
                m_142416_(
                        Button.m_253074_(Component.m_237113_("Ok"), btn -> confirmRename(idx))
                                .m_252987_(x, y, SMALL_W, BTN_H).m_253136_()
                );
            } else {
                if (editOnly) {
                    // Edit mode: non-clickable label
                    Button labelBtn = Button.m_253074_(buildLabel(bed, i == 0), btn -> {})
                            .m_252987_(x, y, MAIN_W, BTN_H).m_253136_();
                    labelBtn.f_93623_ = false;
                    m_142416_(labelBtn);
                    x += MAIN_W + GAP;
                    m_142416_(
                            Button.m_253074_(Component.m_237113_("E"), btn -> startRename(idx))
                                    .m_252987_(x, y, SMALL_W, BTN_H).m_253136_()
                    );
                } else {
                    // Select mode: clickable to respawn
                    m_142416_(
                            Button.m_253074_(buildLabel(bed, i == 0), btn -> {
                                ModNetwork.sendToServer(new SelectBedPacket(idx));
                                m_7379_();
                            }).m_252987_(x, y, MAIN_W, BTN_H).m_253136_()
                    );
                    x += MAIN_W + GAP;
                    m_142416_(
                            Button.m_253074_(Component.m_237113_("E"), btn -> startRename(idx))
                                    .m_252987_(x, y, SMALL_W, BTN_H).m_253136_()
                    );
                }
            }
            // The two branches above both leave x at the E/Ok column, so L and X line up in every
            // row whatever its mode.
            x += SMALL_W + GAP;
            // Lock button — green text if locked
            Component lockLabel = bed.locked()
                    ? Component.m_237113_("L").m_130940_(ChatFormatting.GREEN)
                    : Component.m_237113_("L");
            m_142416_(
                    Button.m_253074_(lockLabel, btn -> toggleLock(idx))
                            .m_252987_(x, y, SMALL_W, BTN_H).m_253136_()
            );
            x += SMALL_W + GAP;
            m_142416_(
                    Button.m_253074_(Component.m_237113_("X").m_130940_(ChatFormatting.RED), btn -> removeBed(idx))
                            .m_252987_(x, y, SMALL_W, BTN_H).m_253136_()
            );
        }

        // Bottom close button
        int stayY = startY + beds.size() * (BTN_H + ROW_GAP) + 12;
        Component closeLabel = editOnly
                ? Component.m_237113_("Done")
                : Component.m_237113_("Stay Here");
        m_142416_(
                Button.m_253074_(closeLabel, btn -> m_7379_())
                        .m_252987_(centerX(120), stayY, 120, BTN_H).m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);

        // Hint text
        Component hint = editOnly
                ? Component.m_237113_("E = rename   L = lock   X = remove")
                : Component.m_237113_("★ = most recent   ").m_7220_(Component.m_237113_("L").m_130940_(ChatFormatting.GREEN)).m_7220_(Component.m_237113_(" = locked"));
        graphics.m_280653_(f_96547_, hint, f_96543_ / 2, 32, 0xAAAAAA);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only acts while a rename is open; other keys, and every key when no rename is open, go
        // on to super.
        if (editingIndex >= 0) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                confirmRename(editingIndex);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Escape drops the edit without calling confirmRename, so no packet is sent and
                // the name stays as it was.
                editingIndex = -1;
                m_232761_();
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // ---- Helpers ----

    private Component buildLabel(BedEntry bed, boolean mostRecent) {
        // Worked example: a locked, most recent bed named Home at (10, 64, -20), whose
        // dimensionDisplayName() gives D, shows as "[L] Home D (10, 64, -20) ★".
        MutableComponent label = Component.m_237119_().m_6881_();
        if (bed.locked()) {
            label.m_7220_(Component.m_237113_("[L] ").m_130940_(ChatFormatting.GREEN));
        }
        // With an empty name the name part is skipped, so the label starts straight at the gray
        // dimension text.
        if (!bed.name().isEmpty()) {
            label.m_130946_(bed.name() + " ");
        }
        label.m_7220_(Component.m_237113_(
                bed.dimensionDisplayName() + " (" + bed.pos().m_123341_() + ", " + bed.pos().m_123342_() + ", " + bed.pos().m_123343_() + ")"
        ).m_130940_(ChatFormatting.GRAY));
        if (mostRecent) {
            label.m_7220_(Component.m_237113_(" ★").m_130940_(ChatFormatting.GOLD));
        }
        return label;
    }

    private void startRename(int index) {
        editingIndex = index;
        m_232761_();
    }

    private void confirmRename(int index) {
        // The guards skip the update and the packet if the row is gone or there is no box.
        // editingIndex is still reset afterwards, so the rename always ends.
        if (editBox != null && index >= 0 && index < beds.size()) {
            // The text is trimmed, and an all-space entry becomes an empty name, which buildLabel
            // then leaves out.
            String newName = editBox.m_94155_().trim();
            BedEntry bed = beds.get(index);
            bed.setName(newName);
            ModNetwork.sendToServer(new ModifyBedPacket(
                    ModifyBedPacket.Action.RENAME, bed.pos(), bed.dimension(), newName));
        }
        editingIndex = -1;
        m_232761_();
    }

    private void toggleLock(int index) {
        editingIndex = -1;
        // The packet carries no lock value, so the two sides agree only if the server flips its
        // own entry the same way, as BedHistory.toggleLock does.
        if (index >= 0 && index < beds.size()) {
            BedEntry bed = beds.get(index);
            bed.setLocked(!bed.locked());
            ModNetwork.sendToServer(new ModifyBedPacket(
                    ModifyBedPacket.Action.TOGGLE_LOCK, bed.pos(), bed.dimension()));
        }
        m_232761_();
    }

    private void removeBed(int index) {
        editingIndex = -1;
        if (index >= 0 && index < beds.size()) {
            BedEntry bed = beds.get(index);
            // The packet is built from the entry before it leaves the local list, because the
            // position and dimension are read from it.
            ModNetwork.sendToServer(new ModifyBedPacket(
                    ModifyBedPacket.Action.REMOVE, bed.pos(), bed.dimension()));
            beds.remove(index);
        }
        // Removing the last row calls the same m_7379_ that the bottom button uses, rather than
        // leaving a screen with nothing to manage.
        if (beds.isEmpty()) {
            m_7379_();
        } else {
            m_232761_();
        }
    }

    private int centerX(int elementWidth) {
        return (f_96543_ - elementWidth) / 2;
    }
}
