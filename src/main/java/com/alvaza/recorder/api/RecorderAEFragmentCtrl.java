package com.alvaza.recorder.api;

import com.alvaza.models.AEFragmentInfo;

/**
 * 片段对象操作
 * 
 */
public interface RecorderAEFragmentCtrl extends RecorderResourceCtrlBase {

    /**
     * 片段参数
     */
    class Parameters extends AEFragmentInfo.FlexibleTimeParam {
        private float startTime;
        /**
         * Unset end time is open-ended: the fragment stays until the end of recording.
         */
        private float endTime = Float.POSITIVE_INFINITY;

        public Parameters() {
        }

        /**
         * 片段参数
         * 
         * @param startTime
         *            片段出现时间点(接受无穷大)
         * @param endTime
         *            片段消失时间点(接受无穷大)
         */
        public Parameters(float startTime, float endTime) {
            // Both values are stored as given; infinity is accepted and no start-before-end check
            // is made.
            setTimeLine(startTime, endTime);

        }

        /**
         * 片段参数
         * 
         * @param startTime
         *            片段出现时间点
         */
        public Parameters(float startTime) {
            // The single-argument form stores the infinite default as the end, so the fragment
            // stays until the end of recording.
            setTimeLine(startTime, Float.POSITIVE_INFINITY);
        }

        /**
         * @return 片段消失时间点(接受无穷大)
         */
        public float getEndTime() {
            return endTime;
        }

        /**
         * @return 片段出现时间点(接受无穷大)
         */
        public float getStartTime() {
            return startTime;
        }

        /**
         * 片段参数
         * 
         * @param startTime
         *            片段出现时间点(接受无穷大)
         * @param endTime
         *            片段消失时间点(接受无穷大)
         */
        public Parameters setTimeLine(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            // Returns this so calls can be chained on a new Parameters.
            return this;
        }
    }

    /**
     * 设置时间裁剪范围
     * 
     * @param inPoint
     *            裁剪起始点
     * @param outPoint
     *            裁剪结束点
     */
    void setTimeLine(float inPoint, float outPoint);

    /**
     * 获取解析对象
     */
    AEFragmentInfo getAEFragmentInfo();

    /**
     * @return 获取内置参数
     */
    Parameters getParameters();
}
