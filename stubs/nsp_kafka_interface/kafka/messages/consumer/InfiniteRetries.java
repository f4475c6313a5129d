// Stand-in for the Kafka interface library's retry policy without end.
package nsp_kafka_interface.kafka.messages.consumer;

import scala.concurrent.duration.FiniteDuration;

public interface InfiniteRetries {
    void onRetriesExhausted();

    FiniteDuration retryAfter();
}
