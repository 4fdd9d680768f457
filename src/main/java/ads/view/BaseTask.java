/*
 * Base for named runnables that carry a Config for their logger.
 */
package ads.view;

abstract class BaseTask implements Runnable {

    final String name;
    final Config tracker;

    BaseTask(String name, Config tracker) {
        this.name = name;
        this.tracker = tracker;
    }
}
