/*
 * Animates folding wing panels with a linear, non-eased value at rate 70, moving between a fold
 * angle and an unfold angle. fold and unfold set the target and a moving state. advance applies
 * the angle to both panels, mirrored, and settles the state once the value stops. The panel nodes
 * are attached to the visual's node while folding or folded, and detached once the wing is
 * unfolded.
 */
package nl.veltabex.pacf.entities.actuators;

import app.scene.api.Node;
import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.core.entity.EntityVisual;

public class WingFolder extends EasedValue
{
    public enum FoldState
    {
        FOLDED,
        UNFOLDED,
        FOLDING,
        UNFOLDING
    }

    private final Node leftPart, rightPart;
    private final float foldAngle, unfoldAngle;
    private FoldState state = FoldState.UNFOLDED;
    /**
     * Guards setAttached so that panels are added or detached at most once per transition.
     */
    private boolean attached = false;

    public WingFolder(EntityVisual entity, Node foldLeft, Node foldRight, float leftState, float rightState)
    {
        super(entity.world, entity, 70.0f);

        setEasing(false);

        leftPart = foldLeft;
        rightPart = foldRight;

        this.foldAngle = leftState;
        this.unfoldAngle = rightState;

        // Starts unfolded, with the panels detached.
        snapTo(rightState);
    }

    private void setAttached(boolean attach)
    {
        if (attach) {
            if (!attached) {
                visual.getNode().addChild(leftPart);
                visual.getNode().addChild(rightPart);
                attached = true;
            }
        }
        else {
            if (attached) {
                visual.getNode().detach(leftPart);
                visual.getNode().detach(rightPart);
                attached = false;
            }
        }
    }

    private void applyAngles()
    {
        leftPart.getRotation().y = current;
        // The right panel gets the negated angle so that the wings fold symmetrically.
        rightPart.getRotation().y = -current;
    }

    @Override
    public boolean advance()
    {
        boolean result = super.advance();

        applyAngles();

        if (!result) {
            // Once the value stops, an UNFOLDING run settles to UNFOLDED and detaches the panels;
            // any other state settles to FOLDED.
            state = (state == FoldState.UNFOLDING) ? FoldState.UNFOLDED : FoldState.FOLDED;
            if (state == FoldState.UNFOLDED)
                setAttached(false);
        }
        return result;
    }

    public void fold(boolean instant)
    {
        FoldState ls = this.state;

        if (ls == FoldState.FOLDED) {
            return;
        }

        // An instant fold also overrides a fold in progress. A non-instant repeat while FOLDING is
        // ignored.
        if (instant) {
            snapTo(foldAngle);
            this.state = FoldState.FOLDED;
            setAttached(true);
            applyAngles();
            return;
        }

        if (ls == FoldState.FOLDING)
            return;

        setAttached(true);
        this.state = FoldState.FOLDING;        // change states
        setTarget(foldAngle);
    }

    public void unfold(boolean instant)
    {
        FoldState ls = this.state;

        if (ls == FoldState.UNFOLDED) {
            return;
        }

        if (instant) {
            snapTo(unfoldAngle);
            state = FoldState.UNFOLDED;
            // An instant unfold detaches the panels right away. A gradual one keeps them attached
            // until advance finishes it.
            setAttached(false);
            applyAngles();
            return;
        }

        if (ls == FoldState.UNFOLDING)
            return;

        this.state = FoldState.UNFOLDING;
        setTarget(unfoldAngle);
    }

    public FoldState getState()
    {
        return this.state;
    }
}
