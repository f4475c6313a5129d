// Stand-in for the Kafka interface library's consumer factory, with the broker in memory.
package nsp_kafka_interface.kafka.messages.consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nsp_kafka_interface.kafka.messages.KafkaObjects;

import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.duration.Duration;

public class MessageConsumerFactory {
    private final Map<AutoStartMessageConsumerListener, MessageConsumerListenerConfig> listeners = new ConcurrentHashMap<>();

    public void start(AutoStartMessageConsumerListener listener) {
        listeners.put(listener, listener.listenerConfig());
    }

    /**
     * Unlike a Kafka broker, which hands messages to consumers that poll on their own threads,
     * this stub delivers on the publishing thread. publish blocks through every retry until the
     * listener succeeds or answers MessageNotRecognized.
     */
    public void publish(KafkaObjects.VersionedTopic topic, Object message) throws Exception {
        for (var entry : listeners.entrySet()) {
            var listener = entry.getKey();
            if (!entry.getValue().topic().translated().equals(topic.translated()))
                continue;
            while (true) {
                var future = listener.onMessageReceived(message, ExecutionContext.global());
                Await.ready(future, Duration.Inf());
                var result = future.value().get();
                if (result.isSuccess() && (result.get().isRight() || result.get().left().get() == MessageNotRecognized$.MODULE$))
                    break;
                Thread.sleep(((InfiniteRetries) listener).retryAfter().toMillis());
            }
        }
    }
}
