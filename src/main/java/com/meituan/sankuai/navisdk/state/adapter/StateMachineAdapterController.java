package com.meituan.sankuai.navisdk.state.adapter;

/**
 * Writes the navigation view's state machine: what the user did to the map, overview, route
 * recommendation and the auto-lock switch.
 */
public class StateMachineAdapterController {
    private final StateMachineAdapter mStateMachine;

    public StateMachineAdapterController(StateMachineAdapter stateMachine) {
        this.mStateMachine = stateMachine;
    }

    /**
     * @param lockDelay ms until the camera locks back onto the car; negative: no automatic lock
     */
    public void submitOperateStatus(boolean operate, int lockDelay) {
        mStateMachine.submitOperate(operate, lockDelay);
    }

    public void setAutoLockCarStatus(boolean autoLockCar) {
        mStateMachine.setAutoLockCar(autoLockCar);
    }

}
